// The replacement backend's routes for sharing a camera to the live square (see ReplacementServer): the
// square's columns, the SMS code of a share, and the share itself, which is kept in State.square.
package replacement;

import static replacement.ReplacementServer.fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class SquareApi {

	/** The square's columns, by channel code from 1. */
	static final String[] COLUMNS = { "风景", "萌宠", "美食", "其他" };

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/ezviz/inteface/squareColumn", new ShareApi.CloudUserRoute(state) {
			Object answer(State.User user, JSONObject param) {
				JSONArray columns = new JSONArray();
				for (int i = 0; i < COLUMNS.length; i++) {
					JSONObject column = new JSONObject();
					column.put("channelCode", i + 1);
					column.put("channelName", COLUMNS[i]);
					columns.add(column);
				}
				return ShareApi.inteface(columns);
			}
		});

		server.route("/ezviz/inteface/msg/getMsgCode", new ShareApi.CloudUserRoute(state) {
			Object answer(State.User user, JSONObject param) {
				state.sendSmsCode(user.phone);
				return ShareApi.inteface(null);
			}
		});

		server.route("/ezviz/inteface/square/share", new ShareApi.CloudUserRoute(state) {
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
				return ShareApi.inteface(video);
			}
		});
	}
}
