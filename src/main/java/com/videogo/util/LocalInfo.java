package com.videogo.util;

import android.content.res.Resources;

/**
 * 本地信息: what the client knows of the phone it runs on (the screen's size in pixels).
 */
public class LocalInfo {

    private static LocalInfo mLocalInfo = null;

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
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
