package com.ixdarel.ezviz.utils;

import android.content.Context;

/**
 * 缓存: values the screens keep between uses (e.g. the last share address), in the app's local
 * settings.
 */
public class CacheUtils {

	/**
	 * Null when the key was never set.
	 */
	public static String getString(Context context, String key) {
		return SharedPreferencesUtils.getStringByKey(context, key);
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferencesUtils.setStringByKey(context, key, value);
	}
}
