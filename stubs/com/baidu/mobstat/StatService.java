// Stand-in for Baidu's usage statistics, which can't be had here: it logs the page events and sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

public class StatService {

	private static final String TAG = "StatService";
	private static boolean sDebug;

	public static void setDebugOn(boolean debug) {
		sDebug = debug;
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void onResume(Context context) {
		log("resume", context);
	}

	public static void onPause(Context context) {
		log("pause", context);
	}

	public static void onResume(Fragment fragment) {
		log("resume", fragment);
	}

	public static void onPause(Fragment fragment) {
		log("pause", fragment);
	}

	private static void log(String event, Object page) {
		if (sDebug) {
			Log.d(TAG, event + " " + page.getClass().getSimpleName());
		}
	}
}
