package com.videogo.stat;

import com.videogo.util.LogUtil;

/**
 * 统计: the client's usage statistics. No statistics server is here, so an event is only logged.
 */
public class HikStat {

    private static final String TAG = "HikStat";

    /**
     * A network call of this type ended with the error code (0 for none), begun and ended at these times (ms).
     */
    public static void onNetEvent(int type, int errorCode, long beginTime, long endTime) {
        // The duration is endTime - beginTime, so both must come from the same clock: 1000 and
        // 1350 log "350 ms".
        LogUtil.debugLog(TAG, "net event " + type + ": " + errorCode + ", " + (endTime - beginTime) + " ms");
    }

    /**
     * The same, with what went wrong.
     */
    public static void onNetEvent(int type, int errorCode, long beginTime, long endTime, String detail) {
        // Logged as two lines, the summary first, then the detail.
        onNetEvent(type, errorCode, beginTime, endTime);
        LogUtil.debugLog(TAG, detail);
    }
}
