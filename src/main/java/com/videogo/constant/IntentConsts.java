/*
 * Keys for Intent extras, each formed from PACKAGE_NAME, a dot and the constant's own name, so
 * every key is distinct and carries the package prefix; sender and receiver must use the same
 * constant for a value to be found.
 */
package com.videogo.constant;

/**
 * Intent 的常量
 */
public class IntentConsts {
	/**
	 * Every key below is built from this prefix; changing it changes all keys at once, and an
	 * Intent written with the old keys will not be read by code using the new ones.
	 */
	private static final String PACKAGE_NAME = "com.videogo";
//========================================================================
    /** 设备ID */
    public static final String EXTRA_DEVICE_ID = PACKAGE_NAME + ".EXTRA_DEVICE_ID";
    /** 设备编号 */
    public static final String EXTRA_DEVICE_CODE = PACKAGE_NAME + ".EXTRA_DEVICE_CODE";
    /** 检测器信息 */
    public static final String EXTRA_DETECTOR_INFO = PACKAGE_NAME + ".EXTRA_DETECTOR_INFO";
    /** 设备信息 */
    public static final String EXTRA_DEVICE_INFO = PACKAGE_NAME + ".EXTRA_DEVICE_INFO";
    /** 监控点信息列表 */
    public static final String EXTRA_CAMERA_INFO_LIST = PACKAGE_NAME + ".EXTRA_CAMERA_INFO_LIST";
    /** 监控点信息 */
    public static final String EXTRA_CAMERA_INFO = PACKAGE_NAME + ".EXTRA_CAMERA_INFO";
    /** 监控点名称 */
    public static final String EXTRA_NAME = PACKAGE_NAME + ".EXTRA_NAME";
    /** 监控点号 */
    public static final String EXTRA_CAMERA_NO = PACKAGE_NAME + ".EXTRA_CAMERA_NO";
    /** rtsp url */
    public static final String EXTRA_RTSP_URL = PACKAGE_NAME + ".EXTRA_RTSP_URL";
    /** 监控点ID */
    public static final String EXTRA_CAMERA_ID = PACKAGE_NAME + ".EXTRA_CAMERA_ID";
    /** 报警信息 */
    public static final String EXTRA_ALARM_INFO = PACKAGE_NAME + ".EXTRA_ALARM_INFO";
    /** 新加防区预区时 */
    public static final String EXTRA_ALARM_PRE_TIME = PACKAGE_NAME + ".EXTRA_ALARM_PRE_TIME";
    /** 新加防区延时时 */
    public static final String EXTRA_ALARM_DELAY_TIME = PACKAGE_NAME + ".EXTRA_ALARM_DELAY_TIME";
    /** 老的安防密码 */
    public static final String EXTRA_OLD_SAFE_PWD = PACKAGE_NAME + ".EXTRA_OLD_SAFE_PWD";
    /** 通用的webView Action */
    public static final String EXTRA_WEBVIEW_ACTION = PACKAGE_NAME + ".EXTRA_WEBVIEW_ACTION";

    /** 设备标示 */
    public static final String EXTRA_DEVICE_TYPE = PACKAGE_NAME + ".EXTRA_DEVICE_TYPE";
    /** 通道点 */
    public static final String EXTRA_CHANNEL_NO = PACKAGE_NAME + ".EXTRA_CHANNEL_NO";

    /** SSID */
    public static final String EXTRA_WIFI_SSID = PACKAGE_NAME + ".EXTRA_WIFI_SSID";
    /** 密码 */
    public static final String EXTRA_WIFI_PASSWORD = PACKAGE_NAME + ".EXTRA_WIFI_PASSWORD";
    /** 报警时间 */
    public static final String EXTRA_ALARM_TIME = PACKAGE_NAME + ".EXTRA_ALARM_TIME";

    /** 普通网页的url */
    public static final String EXTRA_URL = PACKAGE_NAME + ".EXTRA_URL";
    /** 是否需要登陆在加载url */
    public static final String EXTRA_LOGIN_OAUTH = PACKAGE_NAME + ".EXTRA_LOGIN_OAUTH";

    /** Activity的名字 */
    public static final String EXTRA_ACTIVITY_NAME = PACKAGE_NAME + ".EXTRA_ACTIVITY_NAME";
    /** 消息推送数据 */
	public static final String EXTRA_PUSH = PACKAGE_NAME + ".EXTRA_PUSH";
//========================================================================
}
