/*
 * Build switches: the final fields are compile-time constants, while LOGGING and the display and
 * stub flags are mutable statics that code can change at run time.
 */
package com.videogo.constant;

public class Config {
    public static final String VERSION = "v.3.3.2.20160324";
    public static final boolean SUPPORT_ALI = false;
    public final static boolean USE_GCM = false;
    public static final boolean STAT_SWITCH = false;

    // debug
    public static boolean LOGGING = false;
    public static boolean SHOW_WEBVIEW_BACK_BUTTON = true;
    public static boolean SHOW_CUSTOM_LOGO = true;
    public static boolean ENABLE_STUB = false;
}
