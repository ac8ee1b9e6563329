// The replacement backend's routes: log in, register, reset the password and look a user up (see ReplacementServer).
package replacement;

import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class BackendApi {

	/** The JSON that the /ezviz/ calls post in their "param" field. */
	static JSONObject param(Map<String, String> params) {
		JSONObject json = JSON.parseObject(params.get("param"));
		return json == null ? new JSONObject() : json;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/user/login", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.users.get(p.get("phone"));
				if (user == null) {
					return fail(10002, "用户名错误");
				}
				if (!user.passwd.equals(p.get("passwd"))) {
					return fail(10001, "密码错误");
				}
				return ok(state.login(user).toJson());
			}
		});

		server.route("/ezviz/user/sendEzvizSmsCode", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				String phone = param(p).getString("phone");
				if (state.users.containsKey(phone)) {
					return fail(1006, "该手机号已注册");
				}
				state.sendSmsCode(phone);
				return ok(null);
			}
		});

		server.route("/ezviz/user/createUser", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				JSONObject json = param(p);
				String phone = json.getString("phone");
				if (state.users.containsKey(phone)) {
					return fail(1006, "该手机号已注册");
				}
				if (!state.useSmsCode(phone, json.getString("smsCode"))) {
					return fail(10011, "验证码错误");
				}
				return ok(state.addUser(phone, json.getString("passwd")).toJson());
			}
		});

		// A user's public details by phone; entity is empty when no account has that phone.
		server.route("/ezviz/user/getUser", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.users.get(param(p).getString("phone"));
				JSONObject entity = new JSONObject();
				if (user != null) {
					entity.put("uid", user.uid);
					entity.put("userId", user.userId);
					entity.put("phone", user.phone);
					entity.put("userName", user.userName);
					entity.put("name", user.name);
					entity.put("email", user.email);
					entity.put("faceImg", user.faceImg);
				}
				JSONObject answer = ok(null);
				answer.put("entity", entity);
				return answer;
			}
		});

		server.route("/ezviz/user/sendVcode", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				String phone = param(p).getString("phone");
				if (!state.users.containsKey(phone)) {
					return fail(1013, "用户不存在");
				}
				state.sendSmsCode(phone);
				return ok(null);
			}
		});

		server.route("/ezviz/user/modifyPasswd", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				JSONObject json = param(p);
				State.User user = state.users.get(json.getString("phone"));
				if (user == null) {
					return fail(1013, "用户不存在");
				}
				if (!state.useSmsCode(user.phone, json.getString("smsCode"))) {
					return fail(10011, "验证码错误");
				}
				user.passwd = json.getString("passwd");
				return ok(null);
			}
		});
	}
}
