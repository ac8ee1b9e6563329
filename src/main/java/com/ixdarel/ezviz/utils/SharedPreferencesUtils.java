/*
 * Reads and writes string and boolean values in one private preferences file of the app, opened
 * again on each call.
 */
package com.ixdarel.ezviz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SharedPreferencesUtils {

	private static final String PREFERENCES_NAME = "saiying";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringByKey(Context context, String key) {
		// A key never written reads as null here, and as false in getBooleanByKey.
		return getPreferences(context).getString(key, null);
	}

	public static void setStringByKey(Context context, String key, String value) {
		// commit writes before returning, so the value is stored when the call ends, but the
		// calling thread waits for the write.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanByKey(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void setBooleanByKey(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
