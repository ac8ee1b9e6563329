// Stand-in for the camera cloud's push SDK, which can't be had here: its push client hands out a client id
// while it runs, and subscribes the user's private topic with the ticket that the cloud gave for that id,
// and unsubscribes it, on the replacement server (/api/push/subscribe, /api/push/unsubscribe).
package com.ezviz.push.sdk;

import android.content.Context;

import com.ixdarel.ezviz.app.SaiyingConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class EzvizPushSDK {

	public interface ClientIdCallBack {
		void clientId(String id);
	}

	/** The phone's client id, made once. */
	private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");
	private static boolean started;

	public static void startPushServer(Context context) {
		started = true;
	}

	public static void stopPushServer(Context context) {
		started = false;
	}

	/** Tells the callback the client id once the client runs. */
	public static void getClientId(Context context, ClientIdCallBack callBack) {
		if (started && callBack != null) {
			callBack.clientId(CLIENT_ID);
		}
	}

	public static void subcribePrivateTopic(Context context, String ticket) {
		post("/api/push/subscribe", "clientId=" + CLIENT_ID + "&ticket=" + ticket);
	}

	public static void unSubcribePrivateTopic(Context context) {
		post("/api/push/unsubscribe", "clientId=" + CLIENT_ID);
	}

	private static void post(String path, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SaiyingConfig.SERVER_URL + path).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			connection.getInputStream().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
