// The replacement push server's XMPP endpoint (see PushApi). Apache Vysper can't take the push client: the
// client logs in with SASL off, by jabber:iq:auth, which Vysper answers with service-unavailable. So this is a
// plain endpoint on this machine (SaiyingConfig.PORT + 2): the stream, STARTTLS (required by the client) with
// this machine's key, the log-in of a device token that the push server handed out (401 for any other), empty
// results to other requests, and the notification IQs that the push server sends, whose receipts (the
// client's result IQs) it keeps. A newer log-in of a token replaces its session.
package replacement;

import com.ixdarel.ezviz.app.SaiyingConfig;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class XmppServer {

	public static final int PORT = SaiyingConfig.PORT + 2;

	/** device token -> its logged-in session */
	public static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	/** the ids of the notifications whose receipt came back */
	public static final List<String> receipts = Collections.synchronizedList(new ArrayList<String>());

	static void start(final SSLContext tls) throws IOException {
		final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName(SaiyingConfig.HOST));
		Thread accept = new Thread("xmpp") {
			public void run() {
				try {
					while (true) {
						Thread session = new Thread(new Session(server.accept(), tls), "xmpp session");
						session.setDaemon(true);
						session.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	/** Sends the token's session a notification; its id, or null when the token has no session. */
	static String send(String token, String message, String ext) {
		Session session = sessions.get(token);
		if (session == null) {
			return null;
		}
		String id = "n" + UUID.randomUUID().toString().substring(0, 8);
		session.send("<iq type='set' id='" + id + "' to='" + token + "@" + SaiyingConfig.HOST + "/VideoGo'>"
				+ "<notification xmlns='androidpn:iq:notification'><message>" + escape(message) + "</message><ext>"
				+ escape(ext) + "</ext></notification></iq>");
		return id;
	}

	/** The token's connection is lost, as when the network drops it. */
	public static void drop(String token) throws IOException {
		sessions.remove(token).socket.close();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}

	public static class Session implements Runnable {
		private final SSLContext tls;
		private Socket socket;
		private Writer out;
		private XmlPullParser in;
		private String token;

		Session(Socket socket, SSLContext tls) {
			this.socket = socket;
			this.tls = tls;
		}

		public void run() {
			try {
				open("<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls>");
				if (!"starttls".equals(read().get("name"))) {
					return;
				}
				send("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
				SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, SaiyingConfig.HOST, PORT, true);
				secure.setUseClientMode(false);
				secure.startHandshake();
				socket = secure;
				open("<auth xmlns='http://jabber.org/features/iq-auth'/>");
				for (Map<String, String> stanza; (stanza = read()) != null;) {
					answer(stanza);
				}
			} catch (Exception e) {
				// the connection ended
			} finally {
				if (token != null) {
					sessions.remove(token, this);
				}
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		/** Reads the client's stream header and answers with the server's and these features. */
		private void open(String features) throws Exception {
			out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			in = new MXParser();
			in.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			in.setInput(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			while (in.next() != XmlPullParser.START_TAG) {
			}
			send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
					+ " id='" + UUID.randomUUID().toString().substring(0, 8) + "' from='" + SaiyingConfig.HOST
					+ "' version='1.0'><stream:features>" + features + "</stream:features>");
		}

		/**
		 * The next stanza: its name and attributes, "child" and "ns" for its first child, and the text of each
		 * element below that; null at the end of the stream.
		 */
		private Map<String, String> read() throws Exception {
			int event;
			while ((event = in.next()) != XmlPullParser.START_TAG || in.getDepth() != 2) {
				if (event == XmlPullParser.END_DOCUMENT || event == XmlPullParser.END_TAG && in.getDepth() == 1) {
					return null;
				}
			}
			Map<String, String> stanza = new HashMap<String, String>();
			stanza.put("name", in.getName());
			for (int i = 0; i < in.getAttributeCount(); i++) {
				stanza.put(in.getAttributeName(i), in.getAttributeValue(i));
			}
			while ((event = in.next()) != XmlPullParser.END_TAG || in.getDepth() != 2) {
				if (event == XmlPullParser.START_TAG && in.getDepth() == 3) {
					stanza.put("child", in.getName());
					stanza.put("ns", in.getNamespace());
				} else if (event == XmlPullParser.START_TAG) {
					stanza.put(in.getName(), in.nextText());
				}
			}
			return stanza;
		}

		private void answer(Map<String, String> stanza) {
			String type = stanza.get("type");
			String id = stanza.get("id");
			if (!"iq".equals(stanza.get("name"))) {
				return;
			} else if ("result".equals(type)) {
				receipts.add(id);
			} else if ("jabber:iq:auth".equals(stanza.get("ns")) && "get".equals(type)) {
				send("<iq type='result' id='" + id + "'><query xmlns='jabber:iq:auth'><username/><password/><resource/></query></iq>");
			} else if ("jabber:iq:auth".equals(stanza.get("ns"))) {
				// The password the client sends is never checked; only the username must be the
				// token of a type 1 registration, whereas a jabber:iq:auth server per XEP-0078
				// rejects a wrong password.
				PushApi.Registration registration;
				synchronized (ReplacementServer.get().state) {
					registration = PushApi.find(stanza.get("username"));
				}
				if (registration == null || registration.type != 1) {
					send("<iq type='error' id='" + id + "'><error code='401' type='auth'>"
							+ "<not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
					return;
				}
				token = registration.token;
				sessions.put(token, this);
				send("<iq type='result' id='" + id + "' to='" + token + "@" + SaiyingConfig.HOST + "/" + stanza.get("resource") + "'/>");
			} else {
				send("<iq type='result' id='" + id + "'/>");
			}
		}

		synchronized void send(String xml) {
			try {
				out.write(xml);
				out.flush();
			} catch (IOException e) {
				// the connection ended
			}
		}
	}
}
