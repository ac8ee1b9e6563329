// Stand-in for Google's GCM client library (GCMRegistrar) and the GCM service behind it, which can't be had
// here: the GCM service is the replacement server's (/gcm/...). Registering gets a registration id there; while
// the id stays registered, the messages sent to it are fetched from there. The registration, its end and each
// message go to the app's service that handles GCM's intents (GCMBaseIntentService), as Google's library does.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class GCMRegistrar {

	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/** Every phone here has GCM. */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks nothing here, unlike Google's GCMRegistrar, which throws IllegalStateException when
	 * the manifest lacks a permission or receiver that GCM needs.
	 */
	public static void checkManifest(Context context) {
	}

	/**
	 * This stub keeps the id when the app's version changes, unlike Google's GCMRegistrar, which
	 * then answers an empty id.
	 */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	public static void register(Context context, final String... senderIds) {
		final Context app = context.getApplicationContext();
		new Thread("GCM") {
			public void run() {
				String regId = get("/gcm/register?sender=" + senderIds[0] + "&app=" + app.getPackageName());
				if (regId == null) {
					deliver(app, new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
					return;
				}
				prefs(app).edit().putString("regId", regId).commit();
				deliver(app, new Intent(REGISTRATION).putExtra("registration_id", regId));
				// The messages sent to the id, for as long as it stays registered.
				while (regId.equals(getRegistrationId(app))) {
					JSONArray messages = JSON.parseArray(String.valueOf(get("/gcm/receive?regId=" + regId)));
					for (int i = 0; messages != null && i < messages.size(); i++) {
						JSONObject message = messages.getJSONObject(i);
						deliver(app, new Intent(RECEIVE).putExtra("message", message.getString("message"))
								.putExtra("ext", message.getString("ext")));
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	public static void unregister(Context context) {
		final Context app = context.getApplicationContext();
		final String regId = getRegistrationId(app);
		prefs(app).edit().remove("regId").commit();
		new Thread("GCM") {
			public void run() {
				get("/gcm/unregister?regId=" + regId);
				deliver(app, new Intent(REGISTRATION).putExtra("unregistered", regId));
			}
		}.start();
	}

	/** Holds nothing for the context. */
	public static void onDestroy(Context context) {
	}

	/** Starts the app's service that handles the intent's action, on the main thread as a broadcast would. */
	private static void deliver(final Context app, final Intent intent) {
		List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
				new Intent(intent.getAction()).setPackage(app.getPackageName()), 0);
		intent.setClassName(app, services.get(0).serviceInfo.name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				app.startService(intent);
			}
		});
	}

	private static String get(String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SaiyingConfig.SERVER_URL + path).openConnection();
			InputStream in = connection.getInputStream();
			String answer = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return answer;
		} catch (IOException e) {
			return null;
		}
	}
}
