// The replacement's alarms and messages (see ReplacementServer): the alarms that devices raise (each
// device keeps its own, State.Device.alarms, with their pictures) and the camera cloud's alarm list
// (/api/alarm/...), each pushed to the device's owner (PushApi); the feedback on an alarm, the news and its page
// (/ezviz/...); the cloud's server info.
// A device raises an alarm through /api/alarm/report or, in-process, alarm(); news() publishes news.
package replacement;

import static replacement.ReplacementServer.cloud;
import static replacement.ReplacementServer.cloudOk;
import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageApi {

	/** An alarm that a device's camera raised: its type (com.videogo.ui.message.AlarmType's number), time and picture. */
	public static class Alarm {
		public final String id = UUID.randomUUID().toString().replace("-", "");
		public final State.Device device;
		public final int type;
		public final Date time;
		/** 1 when the device's video was encrypted at the time */
		public final int encrypt;
		public final byte[] picture;

		Alarm(State.Device device, int type, Date time, byte[] picture) {
			this.device = device;
			this.type = type;
			this.time = time;
			this.encrypt = device.encrypt;
			this.picture = picture;
		}
	}

	static String format(Date time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}

	static Date parse(String time) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
	}

	/** The device raises an alarm; a null picture is the frame its camera sees (www/snapshot.jpg). */
	public static Alarm alarm(State.Device device, int type, Date time, byte[] picture) throws IOException {
		if (picture == null) {
			picture = Files.readAllBytes(new File(ReplacementServer.WWW, "snapshot.jpg").toPath());
		}
		Alarm alarm = new Alarm(device, type, time, picture);
		synchronized (ReplacementServer.get().state) {
			device.alarms.add(alarm);
		}
		PushApi.notify(alarm);
		return alarm;
	}

	/** Publishes news, which the news page lists and newInfo names as the latest. */
	public static void news(String title, String content) {
		JSONObject news = new JSONObject();
		news.put("title", title);
		news.put("content", content);
		news.put("date", format(new Date()));
		synchronized (ReplacementServer.get().state) {
			ReplacementServer.get().state.news.add(news);
		}
	}

	/** An alarm as the cloud lists it. */
	static JSONObject alarmJson(Alarm alarm) {
		JSONObject json = new JSONObject();
		json.put("alarmId", alarm.id);
		json.put("deviceSerial", alarm.device.serial);
		json.put("cameraId", alarm.device.serial);
		json.put("channelNo", 1);
		json.put("alarmName", alarm.device.name);
		json.put("alarmType", alarm.type);
		json.put("alarmStart", format(alarm.time));
		json.put("alarmPicUrl", SaiyingConfig.SERVER_URL + "/api/alarm/picture?alarmId=" + alarm.id);
		json.put("isEncrypt", alarm.encrypt);
		return json;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		// A device reports its alarm: deviceSerial, alarmType, alarmTime (now when absent) in the query or
		// form; an image body is its picture.
		server.route("/api/alarm/report", new ReplacementServer.BodyRoute() {
			public Object answer(Map<String, String> p) throws Exception {
				return answer(p, null, null);
			}

			public Object answer(Map<String, String> p, String type, byte[] body) throws Exception {
				State.Device device = state.devices.get(p.get("deviceSerial"));
				if (device == null) {
					return CloudApi.noDevice();
				}
				Date time = p.get("alarmTime") == null ? new Date() : parse(p.get("alarmTime"));
				byte[] picture = type != null && type.startsWith("image/") ? body : null;
				JSONObject answer = cloudOk();
				answer.put("alarmId", alarm(device, Integer.parseInt(p.get("alarmType")), time, picture).id);
				return answer;
			}
		});

		// The alarms of the user's cameras (one camera by cameraId or deviceSerial) between startTime and
		// endTime, of alarmType (every type when absent or -1), newest first, paged.
		server.route("/api/alarm/list", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) throws ParseException {
				String camera = p.get("cameraId") != null ? p.get("cameraId") : p.get("deviceSerial");
				int type = p.get("alarmType") == null ? -1 : Integer.parseInt(p.get("alarmType"));
				Date start = parse(p.get("startTime"));
				Date end = parse(p.get("endTime"));
				List<State.Device> devices = state.devicesOf(user);
				devices.addAll(state.sharedWith(user));
				List<Alarm> alarms = new ArrayList<Alarm>();
				for (State.Device device : devices) {
					if (camera != null && !camera.equals(device.serial)) {
						continue;
					}
					for (Alarm alarm : device.alarms) {
						if ((type < 0 || alarm.type == type) && !alarm.time.before(start) && !alarm.time.after(end)) {
							alarms.add(alarm);
						}
					}
				}
				Collections.sort(alarms, new Comparator<Alarm>() {
					public int compare(Alarm a, Alarm b) {
						return b.time.compareTo(a.time);
					}
				});
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (Alarm alarm : alarms) {
					list.add(alarmJson(alarm));
				}
				JSONObject answer = cloudOk();
				answer.put("alarmList", CloudApi.page(list, p));
				answer.put("count", list.size());
				return answer;
			}
		});

		server.route("/api/alarm/picture", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				for (State.Device device : state.devices.values()) {
					for (Alarm alarm : device.alarms) {
						if (alarm.id.equals(p.get("alarmId"))) {
							return alarm.picture;
						}
					}
				}
				return cloud(2000, "报警不存在");
			}
		});

		// The cloud's servers: all of them are this replacement.
		server.route("/api/server/info", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				JSONObject info = new JSONObject();
				info.put("pushAddr", SaiyingConfig.HOST);
				info.put("pushHttpsPort", PushApi.HTTPS_PORT);
				JSONObject answer = cloudOk();
				answer.put("serverInfo", info);
				return answer;
			}
		});

		// The feedback on one of the user's alarms.
		server.route("/ezviz/alarm/add", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				JSONObject json = BackendApi.param(p);
				if (state.byUid(json.getString("uid")) == null) {
					return fail(1013, "用户不存在");
				}
				state.alarmFeedbacks.add(json);
				return ok(null);
			}
		});

		// The latest news, in entity; no entity while there is none.
		server.route("/ezviz/inteface/newInfo", new ShareApi.CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				JSONObject answer = ok(null);
				if (!state.news.isEmpty()) {
					answer.put("entity", state.news.get(state.news.size() - 1));
				}
				return answer;
			}
		});

		// The news page, newest first.
		server.route("/ezviz/consult/listConsult", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				StringBuilder page = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>资讯</title></head><body>");
				for (int i = state.news.size() - 1; i >= 0; i--) {
					JSONObject news = state.news.get(i);
					page.append("<h3>").append(escape(news.getString("title"))).append("</h3><p>")
							.append(escape(news.getString("date"))).append("</p><p>")
							.append(escape(news.getString("content"))).append("</p>");
				}
				if (state.news.isEmpty()) {
					page.append("<p>暂无资讯</p>");
				}
				return page.append("</body></html>").toString();
			}
		});
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
