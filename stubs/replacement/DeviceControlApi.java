// The replacement's device control routes (see ReplacementServer): through the CAS server, a device's
// alarm sound (/cas/alarmSound), the MAC bound to its auto defence (/cas/bossMac), its display's flip
// (/cas/display), its disks and their format (/cas/storage, /cas/formatDisk) and its upgrade to the firmware
// that the cloud offers for its model (/cas/upgrade, offer()); through the PPV access server, with the
// device's user name and password (admin and its verify code), its disks' status (/ppv/...). The disks come
// from devices.json; a format takes FORMAT_MILLIS and empties the card of its recordings.
package replacement;

import static replacement.PlaybackApi.cas;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class DeviceControlApi {

	/** One of a device's disks: '0' normal, '3' while formatting. */
	public static class Disk {
		final String index;
		final String type;
		final int capacity;
		/** when its format began, 0 when none runs */
		long formatStart;

		Disk(JSONObject json) {
			index = json.getString("index");
			type = json.getString("type");
			capacity = json.getIntValue("capacity");
		}

		boolean formatting() {
			if (formatStart != 0 && System.currentTimeMillis() - formatStart >= FORMAT_MILLIS) {
				formatStart = 0;
			}
			return formatStart != 0;
		}

		/** percent done of its format, 0 when none runs */
		int formatRate() {
			return formatting() ? (int) ((System.currentTimeMillis() - formatStart) * 100 / FORMAT_MILLIS) : 0;
		}

		String status() {
			return formatting() ? "3" : "0";
		}
	}

	static final long FORMAT_MILLIS = 1500;
	/** CAS errors: no such disk, no newer firmware for the device */
	static final int CAS_NO_DISK = 134;
	static final int CAS_NO_UPGRADE = 157;
	/** PPV error: the device refuses the login */
	static final int PPV_LOGIN_REFUSED = 1;

	/** The cloud offers this firmware version for the devices of the model. */
	public static void offer(String model, String version) {
		synchronized (ReplacementServer.get().state) {
			ReplacementServer.get().state.upgrades.put(model, version);
		}
	}

	/** A PPV access server's route on a device (serial) that takes the login. */
	abstract static class PpvRoute implements ReplacementServer.Route {
		final State state;

		PpvRoute(State state) {
			this.state = state;
		}

		public Object answer(Map<String, String> p) {
			State.Device device = state.devices.get(p.get("serial"));
			if (device == null || device.online != 1 || !"admin".equals(p.get("userName"))
					|| !device.verifyCode.equals(p.get("password"))) {
				return cas(PPV_LOGIN_REFUSED);
			}
			return answer(device);
		}

		abstract JSONObject answer(State.Device device);
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/cas/alarmSound", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				device.alarmSoundEnable = Integer.parseInt(p.get("enable"));
				device.alarmSoundType = Integer.parseInt(p.get("soundType"));
				return cas(0);
			}
		});

		// query: status 1 when the MAC is the one bound; bind: status 1 binds it, 0 unbinds it.
		server.route("/cas/bossMac", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				String mac = p.get("mac");
				JSONObject answer = cas(0);
				if ("query".equals(p.get("action"))) {
					answer.put("status", mac.equals(device.bossMac) ? 1 : 0);
				} else if ("1".equals(p.get("status"))) {
					device.bossMac = mac;
				} else if (mac.equals(device.bossMac)) {
					device.bossMac = null;
				}
				return answer;
			}
		});

		server.route("/cas/display", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				device.display = p.get("command");
				return cas(0);
			}
		});

		server.route("/cas/storage", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				JSONArray disks = new JSONArray();
				for (Disk disk : device.disks) {
					JSONObject json = new JSONObject();
					json.put("index", disk.index);
					json.put("type", disk.type);
					json.put("capacity", disk.capacity);
					json.put("status", disk.status());
					json.put("formatRate", disk.formatRate());
					disks.add(json);
				}
				JSONObject answer = cas(0);
				answer.put("disks", disks);
				return answer;
			}
		});

		server.route("/cas/formatDisk", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				for (Disk disk : device.disks) {
					if (disk.index.equals(p.get("disk"))) {
						disk.formatStart = System.currentTimeMillis();
						device.recordings.removeIf(recording -> !recording.cloud);
						return cas(0);
					}
				}
				return cas(CAS_NO_DISK);
			}
		});

		server.route("/cas/upgrade", new PlaybackApi.CasRoute(state) {
			Object answer(State.Device device, Map<String, String> p) {
				String offered = state.upgrades.get(device.name);
				if (offered == null || offered.equals(device.version)) {
					return cas(CAS_NO_UPGRADE);
				}
				device.version = offered;
				return cas(0);
			}
		});

		server.route("/ppv/connect", new PpvRoute(state) {
			JSONObject answer(State.Device device) {
				return cas(0);
			}
		});

		// Each disk's status in order, comma-separated, and the format's progress.
		server.route("/ppv/diskStatus", new PpvRoute(state) {
			JSONObject answer(State.Device device) {
				StringBuilder status = new StringBuilder();
				int formatRate = 0;
				for (Disk disk : device.disks) {
					status.append(status.length() == 0 ? "" : ",").append(disk.status());
					formatRate = disk.formatting() ? disk.formatRate() : formatRate;
				}
				JSONObject answer = cas(0);
				answer.put("diskNum", device.disks.size());
				answer.put("diskStatus", status.toString());
				answer.put("formatRate", formatRate);
				return answer;
			}
		});
	}
}
