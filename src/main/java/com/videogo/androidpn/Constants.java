/*
 * Holds the string constants shared by the push classes: the SharedPreferences file and key names,
 * the intent action and extra names, and the error codes.
 */
package com.videogo.androidpn;

/**
 * This class contains all constants used in client API.
 * 
 * 
 */
public class Constants {

	public static final String DEFAULT_NAMESPACE = "androidpn:iq:notification";

	public static final String ELEMENT_NAME = "notification";
	public static final String VERSION = "VERSION";

	public static final String INTENT_EXTRA_IQ = "INTENT_IQ";

	/**
	 * File name passed to getSharedPreferences with MODE_PRIVATE by AndroidpnUtils and
	 * NotificationService, so they share one store.
	 */
	public static final String ANDROIDPN_PREFERENCE_NAME = "androidpn";
	/**
	 * Written together with DEVICE_TOKEN after a successful register and read back by the report
	 * and logout requests.
	 */
	public static final String LEADER_HOST = "LEADER_HOST";
	public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
	/**
	 * Removed by removePushAccount together with LEADER_HOST and DEVICE_TOKEN.
	 */
	public static final String XMPP_HOST = "XMPP_HOST";
	public static final String XMPP_PORT = "XMPP_PORT";
	public static final String XMPPPORT = "5222";
	public static final String XMPP_USERNAME = "XMPP_USERNAME";
	public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
	public static final String DEVICE_ID = "DEVICE_ID";
	/**
	 * Boolean kept by NotificationService.setStarted; onCreate reads it to restart a connection
	 * after a crash.
	 */
	public static final String PREF_STARTED = "PREF_STARTED";
	/**
	 * Retry count stored by saveRetryTimes and read by getRetryTimes, defaulting to 0.
	 */
	public static final String PREF_RETRY = "PREF_RETRY";
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
	public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
	public static final String API_KEY = "API_KEY";
	
    /**业务 推送 **/
	/**
	 *不同notification_api_key对应不能的业务
	 */
	public static final String APIKEY = "1234567890";
	
	/**
	 * 推送 消息得的时候广播处理
	 */
    public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String NOTIFICATION_EXT = "NOTIFICATION_EXT";
    /**
     * Action broadcast by CommonUtilities.displayMessage, with the message under
     * NOTIFICATION_MESSAGE and the optional extra under NOTIFICATION_EXT.
     */
    public static final String NOTIFICATION_RECEIVED_ACTION = "com.videogo.androidpn.NOTIFICATION_RECEIVED_ACTION";
    /**
     *参数异常 
     */
    public static final String ANDROID_PARAMETER_ERROR = "100";
    
    /**
     *内部异常
     */
    public static final String ANDROID_INTERNAL_ERROR = "101";
    
    /**
     * 收到推送的消息，点击后跳转的Activity所在的包名
     */
    public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
    /**
     * 收到推送的消息，点击到跳转到哪一个Activity
     */
    public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";
}
