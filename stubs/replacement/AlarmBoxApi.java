// The replacement camera cloud's alarm-box routes (see ReplacementServer): a box's detectors (kept in the
// box's entry of devices.json, "detectors"), the account's device by serial, and the rename and delete of a
// detector, which the app sends to the device calls /api/device/updateName and /api/device/delete.
package replacement;

import static replacement.ReplacementServer.cloudOk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class AlarmBoxApi {

	/**
	 * A device call that takes a detector's serial too: the detector in one of the user's boxes that the
	 * parameter names, or else the device route it replaced.
	 */
	abstract static class DetectorRoute extends CloudApi.UserRoute {
		final String serial;
		ReplacementServer.Route device;

		DetectorRoute(State state, String serial) {
			super(state);
			this.serial = serial;
		}

		Object answer(State.User user, Map<String, String> p) throws Exception {
			for (State.Device box : state.devicesOf(user)) {
				for (int i = 0; i < detectors(box).size(); i++) {
					if (detectors(box).getJSONObject(i).getString("serial").equals(p.get(serial))) {
						return answer(box, detectors(box).getJSONObject(i), p);
					}
				}
			}
			return device.answer(p);
		}

		abstract Object answer(State.Device box, JSONObject detector, Map<String, String> p);
	}

	/** The box's detectors: {serial, type, name, online}. */
	static JSONArray detectors(State.Device box) {
		JSONArray list = box.data.getJSONArray("detectors");
		return list != null ? list : new JSONArray();
	}

	static JSONObject detectorJson(JSONObject detector) {
		JSONObject json = new JSONObject();
		json.put("detectorSerial", detector.getString("serial"));
		json.put("detectorType", detector.getString("type"));
		json.put("detectorTypeName", detector.getString("name"));
		json.put("offlineStatus", detector.getIntValue("online") == 1 ? 0 : 1);
		return json;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/api/device/detectorList", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device box = device(user, p.get("deviceSerial"));
				if (box == null) {
					return CloudApi.noDevice();
				}
				JSONArray list = new JSONArray();
				for (int i = 0; i < detectors(box).size(); i++) {
					list.add(detectorJson(detectors(box).getJSONObject(i)));
				}
				JSONObject answer = cloudOk();
				answer.put("detectorList", list);
				return answer;
			}
		});

		// The user's device, as a list of one (EZOpenSDK.getDeviceInfoBySerial).
		server.route("/api/device/deviceInfo", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = device(user, p.get("deviceSerial"));
				if (device == null) {
					return CloudApi.noDevice();
				}
				JSONObject answer = cloudOk();
				answer.put("deviceInfo", new JSONArray().fluentAdd(CloudApi.deviceJson(device)));
				return answer;
			}
		});

		DetectorRoute rename = new DetectorRoute(state, "deviceSerial") {
			Object answer(State.Device box, JSONObject detector, Map<String, String> p) {
				detector.put("name", p.get("deviceName"));
				return cloudOk();
			}
		};
		rename.device = server.route("/api/device/updateName", rename);

		DetectorRoute delete = new DetectorRoute(state, "deviceId") {
			Object answer(State.Device box, JSONObject detector, Map<String, String> p) {
				detectors(box).remove(detector);
				return cloudOk();
			}
		};
		delete.device = server.route("/api/device/delete", delete);
	}
}
