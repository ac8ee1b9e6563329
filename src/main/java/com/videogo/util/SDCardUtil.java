package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储卡: whether the shared storage can be written and how much room it has.
 */
public class SDCardUtil {

    /**
     * True only when mounted read-write. A read-only, removed or shared card counts as unusable.
     */
    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on the shared storage.
     */
    public static long getSDCardRemainSize() {
        // Counts only the blocks free to apps.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
