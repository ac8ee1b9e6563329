// The replacement camera cloud's routes (see ReplacementServer): the device calls of EzvizAPI and EZOpenSDK.
package replacement;

import static replacement.ReplacementServer.cloud;
import static replacement.ReplacementServer.cloudOk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CloudApi {

	/** A route that needs the caller's account, found by its accessToken. */
	abstract static class UserRoute implements ReplacementServer.Route {
		final State state;

		UserRoute(State state) {
			this.state = state;
		}

		public Object answer(Map<String, String> p) throws Exception {
			State.User user = state.byCloudToken(p.get("accessToken"));
			if (user == null) {
				return cloud(10002, "accessToken异常或过期");
			}
			return answer(user, p);
		}

		abstract Object answer(State.User user, Map<String, String> p) throws Exception;

		/** The user's device with this serial, or null. */
		State.Device device(State.User user, String serial) {
			State.Device device = state.devices.get(serial);
			return device != null && device.owner == user ? device : null;
		}
	}

	static JSONObject noDevice() {
		return cloud(2000, "设备不存在");
	}

	/** A camera as the cloud lists it: each device that is not an alarm box is one camera. */
	static JSONObject cameraJson(State.Device device) {
		JSONObject json = new JSONObject();
		json.put("cameraId", device.serial);
		json.put("cameraName", device.name);
		json.put("deviceId", device.serial);
		json.put("cameraNo", 1);
		json.put("status", device.online);
		json.put("isShared", 0);
		json.put("isEncrypt", device.encrypt);
		json.put("picUrl", SaiyingConfig.SERVER_URL + "/api/device/picture?uuid=" + device.serial);
		json.put("deviceSerial", device.serial);
		json.put("defence", device.defence);
		json.put("videoLevel", 1);
		json.put("deviceName", device.name);
		return json;
	}

	static JSONObject deviceJson(State.Device device) {
		JSONObject json = new JSONObject();
		json.put("deviceId", device.serial);
		json.put("deviceSerial", device.serial);
		json.put("deviceName", device.name);
		json.put("category", device.category);
		json.put("isDefence", device.defence);
		json.put("status", device.online);
		return json;
	}

	/**
	 * The user's cameras, isShared 1 once shared with a friend, then the cameras that friends share
	 * with the user, isShared 2.
	 */
	static List<JSONObject> camerasOf(State state, State.User user) {
		List<JSONObject> cameras = new ArrayList<JSONObject>();
		for (State.Device device : state.devicesOf(user)) {
			if (!"A1".equals(device.category)) {
				JSONObject camera = cameraJson(device);
				camera.put("isShared", state.isShared(device) ? 1 : 0);
				cameras.add(camera);
			}
		}
		for (State.Device device : state.sharedWith(user)) {
			JSONObject camera = cameraJson(device);
			camera.put("isShared", 2);
			cameras.add(camera);
		}
		return cameras;
	}

	/** The page of a list that pageStart and pageSize ask for. */
	static JSONArray page(List<JSONObject> all, Map<String, ?> p) {
		int start = Integer.parseInt(String.valueOf(p.get("pageStart"))) * Integer.parseInt(String.valueOf(p.get("pageSize")));
		int end = Math.min(all.size(), start + Integer.parseInt(String.valueOf(p.get("pageSize"))));
		return new JSONArray(new ArrayList<Object>(all.subList(Math.min(start, end), end)));
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/api/device/list", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				List<JSONObject> cameras = camerasOf(state, user);
				JSONObject answer = cloudOk();
				answer.put("cameraList", page(cameras, p));
				answer.put("count", cameras.size());
				return answer;
			}
		});

		server.route("/api/device/infoList", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				List<JSONObject> devices = new ArrayList<JSONObject>();
				for (State.Device device : state.devicesOf(user)) {
					devices.add(deviceJson(device));
				}
				JSONObject answer = cloudOk();
				answer.put("deviceList", page(devices, p));
				answer.put("count", devices.size());
				return answer;
			}
		});

		server.route("/api/device/delete", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = device(user, p.get("deviceId"));
				if (device == null) {
					return noDevice();
				}
				device.owner = null;
				return cloudOk();
			}
		});

		server.route("/api/device/updateName", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = device(user, p.get("deviceSerial"));
				if (device == null) {
					return noDevice();
				}
				device.name = p.get("deviceName");
				return cloudOk();
			}
		});

		server.route("/api/device/setDefence", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = device(user, p.get("deviceSerial"));
				if (device == null) {
					return noDevice();
				}
				device.defence = Integer.parseInt(p.get("isDefence"));
				return cloudOk();
			}
		});

		// A camera's picture: the placeholder frame that the camera stand-in "sees".
		server.route("/api/device/getPicture", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				if (device(user, p.get("uuid")) == null && !state.sharedWith(user).contains(state.devices.get(p.get("uuid")))) {
					return noDevice();
				}
				JSONObject answer = cloudOk();
				answer.put("picUrl", SaiyingConfig.SERVER_URL + "/api/device/picture?uuid=" + p.get("uuid"));
				return answer;
			}
		});
		server.route("/api/device/picture", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) throws Exception {
				return Files.readAllBytes(new File(ReplacementServer.WWW, "snapshot.jpg").toPath());
			}
		});

		// SMS codes for the signed-in user's operations; the sign carries the type and the phone.
		server.route("/api/msg/get", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				JSONObject sign = JSON.parseObject(p.get("signString"));
				String phone = sign == null || sign.getString("phone") == null ? user.phone : sign.getString("phone");
				state.sendSmsCode(phone);
				return cloudOk();
			}
		});
		server.route("/api/msg/check", new UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				String phone = p.get("phone") == null ? user.phone : p.get("phone");
				return state.useSmsCode(phone, p.get("smsCode")) ? cloudOk() : cloud(10011, "短信验证码错误");
			}
		});
	}
}
