// Stand-in for Tencent's statistics, which can't be had here: it logs the custom events and sends nothing.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {

	public static void trackCustomEvent(Context context, String event, String... args) {
		if (StatConfig.sDebug) {
			Log.d("StatService", event);
		}
	}
}
