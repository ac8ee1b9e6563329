/*
 * Wraps android.util.Log with one level per method, each checking Config.LOGGING on every call so
 * nothing is written while it is off; i is a short alias for infoLog.
 */
package com.videogo.util;

import android.util.Log;

import com.videogo.constant.Config;

/**
 * 日志: writes to the Android log while Config.LOGGING is on.
 */
public class LogUtil {

    /**
     * The tag of a class's log lines: its simple name.
     */
    public static String makeLogTag(Class<?> cls) {
        // Classes in different packages with the same simple name share a tag.
        return cls.getSimpleName();
    }

    public static void verboseLog(String tag, String msg) {
        if (Config.LOGGING) {
            // String.valueOf turns a null message into the text null, so callers may pass null;
            // the other methods do the same.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debugLog(String tag, String msg) {
        if (Config.LOGGING) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        infoLog(tag, msg);
    }

    public static void infoLog(String tag, String msg) {
        if (Config.LOGGING) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warnLog(String tag, String msg) {
        if (Config.LOGGING) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void errorLog(String tag, String msg) {
        if (Config.LOGGING) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void debugLog(String tag, String msg, Throwable tr) {
        if (Config.LOGGING) {
            // Log appends the Throwable's stack trace to the line.
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void errorLog(String tag, String msg, Throwable tr) {
        if (Config.LOGGING) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
