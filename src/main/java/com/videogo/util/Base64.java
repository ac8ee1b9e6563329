package com.videogo.util;

/**
 * Base64编解码, by the platform's android.util.Base64 (no line breaks).
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP gives one line with no line breaks.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        // Input that is not valid Base64 throws IllegalArgumentException.
        return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
    }
}
