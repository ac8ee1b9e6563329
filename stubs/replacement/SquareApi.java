// The replacement backend's routes for sharing a camera to the live square (see ReplacementServer): the
// square's columns, the SMS code of a share, and the share itself, which is kept in State.square.
package replacement;

import static replacement.ReplacementServer.entity;
import static replacement.ReplacementServer.fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class SquareApi {

	/** The square's columns, by channel code from 1. */
	static final String[] COLUMNS = { "风景", "萌宠", "美食", "其他" };

	/** A /ezviz/inteface/ call that needs the caller's account, found by the cloud token in param. */
	abstract static class UserRoute implements ReplacementServer.Route {
		final State state;

		UserRoute(State state) {
			this.state = state;
		}

		public Object answer(Map<String, String> p) {
			JSONObject param = BackendApi.param(p);
			State.User user = state.byCloudToken(param.getString("accessToken"));
			if (user == null) {
				return fail(10002, "accessToken异常或过期");
			}
			return answer(user, param);
		}

		abstract Object answer(State.User user, JSONObject param);
	}

	static JSONObject result(Object data) {
		JSONObject result = new JSONObject();
		result.put("code", 200);
		result.put("data", data);
		return entity(result);
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/ezviz/inteface/squareColumn", new UserRoute(state) {
			Object answer(State.User user, JSONObject param) {
				JSONArray columns = new JSONArray();
				for (int i = 0; i < COLUMNS.length; i++) {
					JSONObject column = new JSONObject();
					column.put("channelCode", i + 1);
					column.put("channelName", COLUMNS[i]);
					columns.add(column);
				}
				return result(columns);
			}
		});

		server.route("/ezviz/inteface/msg/getMsgCode", new UserRoute(state) {
			Object answer(State.User user, JSONObject param) {
				state.sendSmsCode(user.phone);
				return result(null);
			}
		});

		server.route("/ezviz/inteface/square/share", new UserRoute(state) {
			Object answer(State.User user, JSONObject param) {
				State.Device device = state.devices.get(param.getString("deviceSerial"));
				if (device == null || device.owner != user) {
					return fail(2000, "设备不存在");
				}
				if (!state.useSmsCode(user.phone, param.getString("validateCode"))) {
					return fail(10011, "短信验证码错误");
				}
				if (state.square.containsKey(device.serial)) {
					return fail(20025, "不可重复分享");
				}
				JSONObject video = new JSONObject(param);
				video.remove("accessToken");
				video.remove("access_token");
				video.remove("validateCode");
				state.square.put(device.serial, video);
				return result(video);
			}
		});
	}
}
