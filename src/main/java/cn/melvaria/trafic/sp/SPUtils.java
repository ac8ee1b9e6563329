/*
 * Wraps the "AppParams" private SharedPreferences in a lazily created singleton whose editor is
 * shared across calls. Each put writes one value and commits synchronously. The getters read
 * values back, and the overload chosen depends on the type of the default value.
 */
package cn.melvaria.trafic.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	private static SPUtils instance;

	private static Context mContext;
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;

	private SPUtils() {
	}

	/**
	 * Only the first caller's context is used to open the preferences; later contexts are ignored.
	 */
	public static SPUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SPUtils();
			mContext = context;
			sp = mContext.getSharedPreferences("AppParams", Context.MODE_PRIVATE);
			editor = sp.edit();
		}
		return instance;
	}

	public static final String key_app_start_time = "key_app_start_time";
	public static final String key_wifi_status = "key_wifi_status";

	/**
	 * Incremented by DeviceShutDownReceiver on each shutdown broadcast, starting from a default of
	 * 0.
	 */
	public static final String key_mobile_shutdown_time = "key_mobile_shutdown_time";

	/**
	 * Each put calls commit() immediately, so the value is written before the method returns.
	 */
	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * The long argument is widened to float before it is stored.
	 */
	public void putFloat(String key, long value) {
		editor.putFloat(key, value);
		editor.commit();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public float getFloat(String key, float defValue) {
		return sp.getFloat(key, defValue);
	}

	/**
	 * This overload and the boolean one share the name getFloat but read a long and a boolean,
	 * chosen by the default's type.
	 */
	public long getFloat(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public boolean getFloat(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

}
