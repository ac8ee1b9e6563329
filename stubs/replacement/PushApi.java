// The replacement's push servers (see ReplacementServer), which can't be had here: the push server's /inter.do,
// served over HTTPS on the port after the replacement's (SaiyingConfig.PORT + 1) with this machine's key, the
// key store that the setting javax.net.ssl.keyStore names (the build makes it with keytool); the XMPP endpoint
// that it hands out (XmppServer); the GCM service that GCMRegistrar's stand-in registers with and fetches its
// messages from (/gcm/...); the cloud push SDK's tickets and private topics (/api/push/...); and the cloud's
// user name and info. When one of a user's devices raises an alarm, each of the user's push registrations gets
// a notification: over XMPP, or as a GCM message.
package replacement;

import static replacement.ReplacementServer.cloud;
import static replacement.ReplacementServer.cloudOk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PushApi {

	public static final int HTTPS_PORT = SaiyingConfig.PORT + 1;

	/** A phone registered for push: by XMPP (type 1, the device token the server handed out) or GCM (type 4). */
	public static class Registration {
		public final State.User user;
		public final int type;
		public final String token;
		/** what the phone reported last (action=report) */
		public Map<String, String> report;

		Registration(State.User user, int type, String token) {
			this.user = user;
			this.type = type;
			this.token = token;
		}
	}

	public static final List<Registration> registrations = new ArrayList<Registration>();
	/** GCM registration id -> the messages sent to it that its phone has not fetched yet */
	static final Map<String, JSONArray> gcm = new HashMap<String, JSONArray>();
	/** the cloud push SDK's tickets -> the client id they were given for */
	static final Map<String, String> tickets = new HashMap<String, String>();
	static final Map<String, State.User> ticketUsers = new HashMap<String, State.User>();
	/** the client ids whose private topic is subscribed -> their user */
	public static final Map<String, State.User> topics = new HashMap<String, State.User>();

	/** The user's registration of this type, or null. */
	public static Registration registration(State.User user, int type) {
		synchronized (ReplacementServer.get().state) {
			for (Registration registration : registrations) {
				if (registration.user == user && registration.type == type) {
					return registration;
				}
			}
			return null;
		}
	}

	/** Notifies the owner of the alarm's device on each of the owner's registrations. */
	static void notify(MessageApi.Alarm alarm) {
		String message = alarm.device.name + "发生警报";
		String ext = MessageApi.alarmJson(alarm).toString();
		synchronized (ReplacementServer.get().state) {
			for (Registration registration : registrations) {
				if (registration.user != alarm.device.owner) {
					continue;
				}
				if (registration.type == 1) {
					XmppServer.send(registration.token, message, ext);
				} else if (gcm.containsKey(registration.token)) {
					JSONObject json = new JSONObject();
					json.put("message", message);
					json.put("ext", ext);
					gcm.get(registration.token).add(json);
				}
			}
		}
	}

	static void register(final ReplacementServer server) throws IOException {
		final State state = server.state;

		// The push server: action register (type 1 with no token gets a device token: "1,token"; a given
		// token is registered: "1"), getAddress ("1,host:port" of the XMPP endpoint), report and logout ("1");
		// "100" for a session the cloud doesn't know or a missing parameter.
		server.route("/inter.do", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.byCloudToken(p.get("sessionid"));
				String action = String.valueOf(p.get("action"));
				if (user == null) {
					return "100";
				} else if (action.equals("register")) {
					String token = p.get("token") == null ? "" : p.get("token").replace("'", "");
					int type = "4".equals(p.get("type")) ? 4 : "1".equals(p.get("type")) ? 1 : 0;
					if (type == 0 || type == 4 && token.isEmpty()) {
						return "100";
					}
					String given = token;
					token = given.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : given;
					remove(token);
					registrations.add(new Registration(user, type, token));
					return given.isEmpty() ? "1," + token : "1";
				} else if (action.equals("getAddress")) {
					return "1," + SaiyingConfig.HOST + ":" + XmppServer.PORT;
				} else if (action.equals("report") && find(p.get("deviceid")) != null) {
					find(p.get("deviceid")).report = p;
					return "1";
				} else if (action.equals("logout") && remove(p.get("deviceid"))) {
					return "1";
				}
				return "100";
			}
		});

		// The GCM service: a registration id for the app, the messages sent to it (fetched once), its end.
		server.route("/gcm/register", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				String regId = "gcm-" + UUID.randomUUID().toString().replace("-", "");
				gcm.put(regId, new JSONArray());
				return regId;
			}
		});
		server.route("/gcm/receive", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				JSONArray messages = gcm.containsKey(p.get("regId")) ? gcm.put(p.get("regId"), new JSONArray()) : null;
				return messages == null ? new JSONArray() : messages;
			}
		});
		server.route("/gcm/unregister", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				return gcm.remove(p.get("regId")) == null ? "unknown" : "ok";
			}
		});

		// The cloud's push ticket for the push SDK's client id; the SDK subscribes the user's topic with it.
		server.route("/api/push/ticket", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				String ticket = UUID.randomUUID().toString();
				tickets.put(ticket, p.get("clientId"));
				ticketUsers.put(ticket, user);
				JSONObject answer = cloudOk();
				answer.put("ticket", ticket);
				return answer;
			}
		});
		server.route("/api/push/subscribe", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				String ticket = p.get("ticket");
				if (p.get("clientId") == null || !p.get("clientId").equals(tickets.get(ticket))) {
					return cloud(10002, "ticket异常");
				}
				topics.put(p.get("clientId"), ticketUsers.get(ticket));
				return cloudOk();
			}
		});
		server.route("/api/push/unsubscribe", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				topics.remove(p.get("clientId"));
				return cloudOk();
			}
		});

		server.route("/api/user/getUserName", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				JSONObject answer = cloudOk();
				answer.put("userName", user.userName);
				return answer;
			}
		});
		server.route("/api/user/info", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				JSONObject info = new JSONObject();
				info.put("username", user.userName);
				JSONObject answer = cloudOk();
				answer.put("userInfo", info);
				return answer;
			}
		});

		SSLContext tls = machineKey();
		HttpsServer https = HttpsServer.create(new InetSocketAddress(SaiyingConfig.HOST, HTTPS_PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", server);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		XmppServer.start(tls);
	}

	static Registration find(String token) {
		for (Registration registration : registrations) {
			if (registration.token.equals(token)) {
				return registration;
			}
		}
		return null;
	}

	static boolean remove(String token) {
		return registrations.remove(find(token));
	}

	/** TLS with this machine's key, from the key store that javax.net.ssl.keyStore names. */
	static SSLContext machineKey() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"));
			keys.load(in, password);
			in.close();
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(factory.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException e) {
			throw new IOException("no key for the push server", e);
		}
	}
}
