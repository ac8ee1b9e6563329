package com.ixdarel.ezviz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存: values the screens keep between uses (e.g. the last share address).
 */
public class CacheUtils {

	private static final String CACHE_NAME = "cache";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void setString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
