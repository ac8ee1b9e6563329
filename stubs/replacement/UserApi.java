// The replacement's routes of the personal tab (see ReplacementServer): the backend's profile and
// password changes and its file upload (the uploaded files are kept in State and served back), and the
// camera cloud's logout.
package replacement;

import static replacement.BackendApi.param;
import static replacement.ReplacementServer.cloudOk;
import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class UserApi {

	/**
	 * The parts of a multipart/form-data body by name: a file part's bytes, a text part's bytes as
	 * UTF-8 text.
	 */
	static Map<String, byte[]> multipart(String type, byte[] body) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return parts;
		}
		String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 keeps one char per byte, so the text's indexes are the body's.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf(delimiter);
		while (start >= 0) {
			int headStart = start + delimiter.length() + 2;
			int next = text.indexOf("\r\n" + delimiter, headStart);
			int headEnd = text.indexOf("\r\n\r\n", headStart);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = text.substring(headStart, headEnd);
			int name = head.indexOf("name=\"");
			if (name >= 0) {
				name += "name=\"".length();
				byte[] content = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
				parts.put(head.substring(name, head.indexOf('"', name)), content);
			}
			start = next + 2;
		}
		return parts;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		// The profile (name, userName, email, faceImg) or, with passwdNew, the password after the old
		// one, of the phone's user, who must be the one logged in.
		server.route("/ezviz/user/modifyUser", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				JSONObject json = param(p);
				State.User user = state.users.get(json.getString("phone"));
				if (user == null) {
					return fail(1013, "用户不存在");
				}
				if (user != state.byBackendToken(json.getString("access_token"))) {
					return fail(10002, "access_token异常或过期");
				}
				if (json.containsKey("passwdNew")) {
					if (!user.passwd.equals(json.getString("passwd"))) {
						return fail(10001, "原密码错误");
					}
					user.passwd = json.getString("passwdNew");
					return ok(null);
				}
				if (json.containsKey("name")) {
					user.name = json.getString("name");
				}
				if (json.containsKey("userName")) {
					user.userName = json.getString("userName");
				}
				if (json.containsKey("email")) {
					user.email = json.getString("email");
				}
				if (json.containsKey("faceImg")) {
					user.faceImg = json.getString("faceImg");
				}
				return ok(null);
			}
		});

		// A logged-in user's file, in the multipart part "file"; the answer's files[0].url serves it.
		server.route("/ezviz/file/upload", new ReplacementServer.BodyRoute() {
			public Object answer(Map<String, String> p) {
				return fail(1001, "没有上传文件");
			}

			public Object answer(Map<String, String> p, String type, byte[] body) {
				Map<String, byte[]> parts = multipart(type, body);
				byte[] token = parts.get("access_token");
				if (token == null || state.byBackendToken(new String(token, StandardCharsets.UTF_8)) == null) {
					return fail(10002, "access_token异常或过期");
				}
				if (parts.get("file") == null || parts.get("file").length == 0) {
					return answer(p);
				}
				String name = (state.files.size() + 1) + ".jpg";
				state.files.put(name, parts.get("file"));
				JSONObject file = new JSONObject();
				file.put("name", name);
				file.put("size", parts.get("file").length);
				file.put("url", SaiyingConfig.SERVER_URL + "/ezviz/file/get?name=" + name);
				JSONArray files = new JSONArray();
				files.add(file);
				JSONObject answer = ok(null);
				answer.put("files", files);
				return answer;
			}
		});

		server.route("/ezviz/file/get", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				byte[] file = state.files.get(p.get("name"));
				return file != null ? file : fail(1002, "文件不存在");
			}
		});

		// The cloud forgets the access token the call carries; a call with none has nothing to drop.
		server.route("/api/user/logout", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.byCloudToken(p.get("accessToken"));
				if (user != null) {
					user.accessToken = null;
				}
				return cloudOk();
			}
		});
	}
}
