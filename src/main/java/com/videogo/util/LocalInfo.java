package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.videogo.constant.Config;
import com.videogo.constant.Constant;
import com.videogo.openapi.EzvizAPI;

/**
 * 本地信息: what the client knows of the phone it runs on (the screen's size in pixels, where
 * captures go) and what it keeps there (the stream flow counts).
 */
public class LocalInfo {

    private static LocalInfo mLocalInfo = null;

    private static Context mContext = null;

    /**
     * Called once by EzvizAPI.init with the application.
     */
    public static void init(Context context) {
        // Held statically for the life of the process. Every method that reads mContext needs this
        // call first.
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    private SharedPreferences getPreferences() {
        // Every value here lives in one private preference file.
        return mContext.getSharedPreferences(Constant.VIDEOGO_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        return getPreferences().getString("userName", null);
    }

    public String getAccessToken() {
        return EzvizAPI.getInstance().getAccessToken();
    }

    /**
     * A user is logged in while the client holds an access token.
     */
    public boolean getIsLogin() {
        // A null or empty token both mean logged out.
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Push goes through GCM instead of the XMPP push client; Config.USE_GCM until set.
     */
    public boolean getGCMRunning() {
        // Config.USE_GCM is the answer until setGCMRunning writes a value.
        return getPreferences().getBoolean("GCMRunning", Config.USE_GCM);
    }

    public void setGCMRunning(boolean running) {
        // commit writes to disk before returning, on the caller's thread.
        getPreferences().edit().putBoolean("GCMRunning", running).commit();
    }

    /**
     * Message push is on unless the user turned it off.
     */
    public boolean isMessagePush() {
        return getPreferences().getBoolean("isMessagePush", true);
    }

    public String getVersionName() {
        return Utils.getVersionName(mContext);
    }

    /**
     * The phone's last known position from the network, or null.
     */
    public Location getMyLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Without location permission this throws SecurityException, which gives null.
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The phone's hardware code, sent with device requests: its Android ID.
     */
    public String getHardwareCode() {
        return Utils.getAndroidID(mContext);
    }

    /**
     * The phone's name (its model), sent with the cloud account's log-in.
     */
    public String getHardwareName() {
        return Build.MODEL;
    }

    /**
     * The camera cloud's address, as EzvizAPI was given it.
     */
    public String getServAddr() {
        return EzvizAPI.getInstance().getServerUrl();
    }

    /**
     * Captures and recordings go to the VideoGo folder of the shared storage, where the album looks.
     */
    public String getFilePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/VideoGo";
    }

    /**
     * The day the flow counts were last kept, yyyyMMdd as RemotePlayBackManager writes it.
     */
    public String getDate() {
        // The default matches no real day, so the first comparison with today always finds the
        // counts stale.
        return getPreferences().getString("date", "00000000");
    }

    public void setDate(String date) {
        getPreferences().edit().putString("date", date).commit();
    }

    /**
     * The keys are spelled as stored ("totleFlow"). Renaming a key loses the values already saved.
     */
    public long getTotleFlow() {
        return getPreferences().getLong("totleFlow", 0);
    }

    public void setTotleFlow(long flow) {
        getPreferences().edit().putLong("totleFlow", flow).commit();
    }

    public void setCurFlow(long flow) {
        getPreferences().edit().putLong("curFlow", flow).commit();
    }

    public long getMonthFlow() {
        return getPreferences().getLong("monthFlow", 0);
    }

    public void setMonthFlow(long flow) {
        getPreferences().edit().putLong("monthFlow", flow).commit();
    }

    public long getTodayFlow() {
        return getPreferences().getLong("todayFlow", 0);
    }

    public void setTodayFlow(long flow) {
        getPreferences().edit().putLong("todayFlow", flow).commit();
    }

    /**
     * Works before init, but any method that reads mContext fails until init has run.
     */
    public static LocalInfo getInstance() {
        if (mLocalInfo == null) {
            mLocalInfo = new LocalInfo();
        }
        return mLocalInfo;
    }

    /**
     * Read on each call, so it follows the screen's orientation.
     */
    public int getScreenWidth() {
        // The size of the whole display, not of any window. It swaps with rotation, e.g. 1080x1920
        // becomes 1920x1080.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the phone has no navigation bar.
     */
    public int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the platform defines no such dimension.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
