// The replacement camera cloud's playback routes (see ReplacementServer): a camera's details
// (/api/device/detail), its cloud recordings (/api/cloud/list, /api/cloud/files/get), and the CAS server
// that the camera's detail names, which the native-client stand-ins ask for a device's operation code and
// the recordings on its card (/cas/...). Each device keeps its camera's recordings, cloud and card, by
// time (State.Device.recordings); a test gives a camera recordings with record().
package replacement;

import static replacement.ReplacementServer.cloudOk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.videogo.util.MD5Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlaybackApi {

	/** One recording of a camera, kept by the cloud or on the device's card, from start to stop. */
	public static class Recording {
		public final String fileId = UUID.randomUUID().toString().replace("-", "");
		public final boolean cloud;
		public final Date start;
		public final Date stop;

		Recording(boolean cloud, Date start, Date stop) {
			this.cloud = cloud;
			this.start = start;
			this.stop = stop;
		}
	}

	/** CAS errors (the client adds 380000): the session is unknown, the device is not reachable. */
	static final int CAS_INVALID_SESSION = 146;
	static final int CAS_NO_DEVICE = 121;

	/** Gives the device's camera a recording, in the cloud or on its card. */
	public static Recording record(State.Device device, boolean cloud, Date start, Date stop) {
		Recording recording = new Recording(cloud, start, stop);
		synchronized (ReplacementServer.get().state) {
			device.recordings.add(recording);
		}
		return recording;
	}

	/** The user's camera, or one a friend shares with the user; null otherwise. */
	static State.Device camera(State state, State.User user, String cameraId) {
		State.Device device = state.devices.get(cameraId);
		if (device == null || "A1".equals(device.category)
				|| (device.owner != user && !state.sharedWith(user).contains(device))) {
			return null;
		}
		return device;
	}

	/** The camera's recordings, cloud or card, that overlap the span, by start time (newest first if asked). */
	static List<Recording> recordings(State.Device device, boolean cloud, Date start, Date stop, boolean newestFirst) {
		List<Recording> list = new ArrayList<Recording>();
		for (Recording recording : device.recordings) {
			if (recording.cloud == cloud && recording.stop.after(start) && recording.start.before(stop)) {
				list.add(recording);
			}
		}
		Collections.sort(list, (a, b) -> a.start.compareTo(b.start));
		if (newestFirst) {
			Collections.reverse(list);
		}
		return list;
	}

	static Date parse(String pattern, String time) throws ParseException {
		return new SimpleDateFormat(pattern).parse(time);
	}

	static String format(String pattern, Date time) {
		return new SimpleDateFormat(pattern).format(time);
	}

	/** A CAS answer: the error, or the fields. */
	static JSONObject cas(int error) {
		JSONObject answer = new JSONObject();
		answer.put("error", error);
		return answer;
	}

	/** A cloud route on one of the user's cameras (cameraId). */
	abstract static class CameraRoute extends CloudApi.UserRoute {
		CameraRoute(State state) {
			super(state);
		}

		Object answer(State.User user, Map<String, String> p) throws Exception {
			State.Device device = camera(state, user, p.get("cameraId"));
			return device == null ? CloudApi.noDevice() : answer(user, device, p);
		}

		abstract Object answer(State.User user, State.Device device, Map<String, String> p) throws Exception;

		/** The camera's cloud recordings of the span asked for (yyyy-MM-dd HH:mm:ss), newest first. */
		static List<Recording> cloudRecordings(State.Device device, Map<String, String> p) throws ParseException {
			return recordings(device, true, parse("yyyy-MM-dd HH:mm:ss", p.get("startTime")),
					parse("yyyy-MM-dd HH:mm:ss", p.get("endTime")), true);
		}
	}

	/** A CAS route on a device (serial) that the session's user may see, while it is online. */
	abstract static class CasRoute implements ReplacementServer.Route {
		final State state;

		CasRoute(State state) {
			this.state = state;
		}

		public Object answer(Map<String, String> p) throws Exception {
			State.User user = state.byCloudToken(p.get("sessionId"));
			if (user == null) {
				return cas(CAS_INVALID_SESSION);
			}
			State.Device device = camera(state, user, p.get("serial"));
			if (device == null || device.online != 1) {
				return cas(CAS_NO_DEVICE);
			}
			return answer(device, p);
		}

		abstract Object answer(State.Device device, Map<String, String> p) throws Exception;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		// The camera, its device (encrypted or not, its talk support) and where its CAS, talk and PPV access
		// servers are (this server).
		server.route("/api/device/detail", new CameraRoute(state) {
			Object answer(State.User user, State.Device device, Map<String, String> p) {
				JSONObject camera = CloudApi.cameraJson(device);
				camera.put("isShared", device.owner != user ? 2 : state.isShared(device) ? 1 : 0);
				JSONObject deviceInfo = CloudApi.deviceJson(device);
				// an encrypted device's password is its verify code; the client checks it against this
				deviceInfo.put("isEncrypt", device.encrypt);
				deviceInfo.put("encryptPwd", MD5Util.getMD5String(MD5Util.getMD5String(device.verifyCode)));
				deviceInfo.put("supportV17", 1);
				deviceInfo.put("casIp", SaiyingConfig.HOST);
				deviceInfo.put("casPort", SaiyingConfig.PORT);
				deviceInfo.put("supportTalk", device.data.getIntValue("supportTalk"));
				deviceInfo.put("ttsIp", SaiyingConfig.HOST);
				deviceInfo.put("ttsPort", SaiyingConfig.PORT);
				deviceInfo.put("ppvsAddr", SaiyingConfig.HOST);
				deviceInfo.put("ppvsPort", SaiyingConfig.PORT);
				JSONObject answer = cloudOk();
				answer.put("cameraInfo", camera);
				answer.put("deviceInfo", deviceInfo);
				return answer;
			}
		});

		// The cloud recordings of a span, newest first, by page; times yyyy-MM-dd HH:mm:ss.
		server.route("/api/cloud/list", new CameraRoute(state) {
			Object answer(State.User user, State.Device device, Map<String, String> p) throws ParseException {
				List<JSONObject> files = new ArrayList<JSONObject>();
				for (Recording recording : cloudRecordings(device, p)) {
					JSONObject file = new JSONObject();
					file.put("fileId", recording.fileId);
					file.put("startTime", format("yyyy-MM-dd HH:mm:ss", recording.start));
					file.put("endTime", format("yyyy-MM-dd HH:mm:ss", recording.stop));
					files.add(file);
				}
				JSONObject answer = cloudOk();
				answer.put("results", CloudApi.page(files, p));
				answer.put("fileCount", files.size());
				return answer;
			}
		});

		// The same recordings as playback takes them, all of them; times yyyyMMddHHmmss.
		server.route("/api/cloud/files/get", new CameraRoute(state) {
			Object answer(State.User user, State.Device device, Map<String, String> p) throws ParseException {
				JSONArray files = new JSONArray();
				for (Recording recording : cloudRecordings(device, p)) {
					JSONObject file = new JSONObject();
					file.put("fileId", recording.fileId);
					file.put("deviceSerial", device.serial);
					file.put("cameraNo", 1);
					file.put("startTime", format("yyyyMMddHHmmss", recording.start));
					file.put("stopTime", format("yyyyMMddHHmmss", recording.stop));
					files.add(file);
				}
				JSONObject answer = cloudOk();
				answer.put("results", files);
				answer.put("fileCount", files.size());
				return answer;
			}
		});

		// CAS: the operation code and key for playing from the device.
		server.route("/cas/operationCode", new CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				JSONObject answer = cas(0);
				answer.put("operationCode", UUID.randomUUID().toString().replace("-", ""));
				answer.put("key", device.verifyCode);
				answer.put("encryptType", 0);
				return answer;
			}
		});

		// CAS: the recordings on the device's card over a span, up to max of them; last when none are left.
		// Times yyyyMMdd'T'HHmmss'Z' (local time, as the client writes them).
		server.route("/cas/searchRecord", new CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) throws ParseException {
				List<Recording> found = recordings(device, false, parse("yyyyMMdd'T'HHmmss'Z'", p.get("startTime")),
						parse("yyyyMMdd'T'HHmmss'Z'", p.get("stopTime")), false);
				int max = Integer.parseInt(p.get("max"));
				JSONArray files = new JSONArray();
				for (Recording recording : found.subList(0, Math.min(max, found.size()))) {
					JSONObject file = new JSONObject();
					file.put("startTime", format("yyyyMMdd'T'HHmmss'Z'", recording.start));
					file.put("stopTime", format("yyyyMMdd'T'HHmmss'Z'", recording.stop));
					file.put("fileName", recording.fileId);
					files.add(file);
				}
				JSONObject answer = cas(0);
				answer.put("files", files);
				answer.put("last", found.size() <= max);
				return answer;
			}
		});
	}
}
