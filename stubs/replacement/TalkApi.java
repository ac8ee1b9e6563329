// The replacement's voice routes (see ReplacementServer): the VTDU tokens that open a talk
// (/api/token/batch), the talk server that the camera's detail names (/talk/..., opened with a talk URL and
// a token by the talk client, or through CAS by the CAS client, /cas/talk), and the cloud's server of the
// messages left on devices (/cas/cloudReplay). A device keeps all the audio it heard and says back what a
// test or the example has it say (say()), then silence; a device without talk support (supportTalk 0 in
// devices.json) or already in a talk refuses one.
package replacement;

import static replacement.PlaybackApi.cas;
import static replacement.ReplacementServer.cloudOk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

public class TalkApi {

	/** The talk server's refusals (the talk client adds 360000): a token not the session's, a device already in a talk, one without talk support, no such device or talk. */
	static final int TALK_BAD_TOKEN = 1008;
	static final int TALK_BUSY = 1010;
	static final int TALK_UNSUPPORTED = 1012;
	static final int TALK_NO_DEVICE = 1013;
	/** CAS error: the cloud keeps no such file */
	static final int CAS_NO_FILE = 143;

	/** The device says this, in the talk's encoding, to whoever talks with it next. */
	public static void say(State.Device device, byte[] audio) {
		synchronized (ReplacementServer.get().state) {
			byte[] voice = Arrays.copyOf(device.voice, device.voice.length + audio.length);
			System.arraycopy(audio, 0, voice, device.voice.length, audio.length);
			device.voice = voice;
		}
	}

	/** Someone left this audio message on the device: its id. */
	public static String leave(State.Device device, byte[] audio) {
		String id = UUID.randomUUID().toString().replace("-", "");
		synchronized (ReplacementServer.get().state) {
			device.leaveMessages.put(id, audio);
		}
		return id;
	}

	/** Opens a talk with the device, unless it refuses. */
	static JSONObject open(State.Device device) {
		int refusal = device.data.getIntValue("supportTalk") == 0 ? TALK_UNSUPPORTED : device.talk != null ? TALK_BUSY : 0;
		if (refusal != 0) {
			return cas(refusal);
		}
		device.talk = UUID.randomUUID().toString();
		JSONObject answer = cas(0);
		answer.put("talk", device.talk);
		answer.put("encodeType", 0);
		return answer;
	}

	/** The device with this talk open, or null. */
	static State.Device talking(State state, String talk) {
		for (State.Device device : state.devices.values()) {
			if (device.talk != null && device.talk.equals(talk)) {
				return device;
			}
		}
		return null;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/api/token/batch", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				JSONArray tokens = new JSONArray();
				for (int i = 0; i < Integer.parseInt(p.get("count")); i++) {
					String token = UUID.randomUUID().toString().replace("-", "");
					user.vtduTokens.add(token);
					tokens.add(token);
				}
				JSONObject answer = cloudOk();
				answer.put("tokenArray", tokens);
				return answer;
			}
		});

		// The talk client's talk URL: talk://serial:channel:1:casIp:casPort?session:token:isp:2
		server.route("/talk/start", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				String url = p.get("url");
				String[] where = url.substring("talk://".length(), url.indexOf('?')).split(":");
				String[] who = url.substring(url.indexOf('?') + 1).split(":");
				State.User user = state.byCloudToken(who[0]);
				if (user == null || !user.vtduTokens.remove(who[1])) {
					return cas(TALK_BAD_TOKEN);
				}
				State.Device device = PlaybackApi.camera(state, user, where[0]);
				return device == null || device.online != 1 ? cas(TALK_NO_DEVICE) : open(device);
			}
		});
		server.route("/cas/talk", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				return open(device);
			}
		});

		// The phone's audio to the device; the device's answer is as long, what it says padded with silence.
		server.route("/talk/send", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) throws Exception {
				State.Device device = talking(state, p.get("talk"));
				if (device == null || device.online != 1) {
					return cas(TALK_NO_DEVICE);
				}
				byte[] heard = Base64.getDecoder().decode(p.get("data"));
				device.heard.write(heard);
				JSONObject answer = cas(0);
				answer.put("data", Arrays.copyOf(device.voice, heard.length));
				device.voice = Arrays.copyOfRange(device.voice, Math.min(heard.length, device.voice.length), device.voice.length);
				return answer;
			}
		});
		server.route("/talk/stop", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.Device device = talking(state, p.get("talk"));
				if (device == null) {
					return cas(TALK_NO_DEVICE);
				}
				device.talk = null;
				return cas(0);
			}
		});

		// A message left on a device, for the client session "...#accessToken".
		server.route("/cas/cloudReplay", new PlaybackApi.CasRoute(state) {
			public Object answer(Map<String, String> p) throws Exception {
				String session = p.get("clientSession");
				p.put("sessionId", session.substring(session.lastIndexOf('#') + 1));
				return super.answer(p);
			}

			Object answer(State.Device device, Map<String, String> p) {
				byte[] message = device.leaveMessages.get(p.get("fileId"));
				if (message == null) {
					return cas(CAS_NO_FILE);
				}
				JSONObject answer = cas(0);
				answer.put("data", message);
				return answer;
			}
		});
	}
}
