package com.videogo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 工具类
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The size of a play view whose height is ratio times its width: the given local size in
     * portrait, the screen's width in landscape, made smaller where it would be higher than the
     * screen.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int localWidth,
            int localHeight, int screenWidth, int screenHeight) {
        int width = localWidth;
        int height = localHeight;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            width = screenWidth;
            height = (int) (screenWidth * ratio);
        }
        if (height > screenHeight) {
            height = screenHeight;
            width = (int) (screenHeight / ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * The app's version name from its manifest, "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The camera id as the play calls take it: trimmed, null stays null.
     */
    public static String getCameraId(String cameraId) {
        return cameraId == null ? null : cameraId.trim();
    }

    /**
     * Null, empty or only blanks.
     */
    public static boolean isBlankExt(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }

    /**
     * The text with the error code in brackets, for example "回放失败(380121)".
     */
    public static String getErrorTip(Context context, int resId, int errCode) {
        return context.getString(resId) + "(" + errCode + ")";
    }

    /**
     * yyyy-MM-dd HH:mm:ss, as the cloud's time parameters are written.
     */
    public static String calendar2String(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    /**
     * A time written as calendar2String writes it, yyyy-MM-dd HH:mm:ss.
     */
    public static Calendar parseTimeToCalendar(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * A 14-digit time of the cloud, yyyyMMddHHmmss.
     */
    public static Calendar convert14Calender(String time) {
        return parse("yyyyMMddHHmmss", time);
    }

    /**
     * A 16-character time of the CAS client, yyyyMMdd'T'HHmmss'Z' (local time, as RemoteFileSearch writes it).
     */
    public static Calendar convert16Calender(String time) {
        return parse("yyyyMMdd'T'HHmmss'Z'", time);
    }

    private static Calendar parse(String pattern, String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return calendar;
    }
}
