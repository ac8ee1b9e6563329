package com.ixdarel.ezviz.app;

/**
 * 服务器地址配置: the one setting that points the app at its servers, the app's backend and the
 * camera cloud. The port can be set with the system property "saiying.port".
 */
public class SaiyingConfig {

	/** 服务器地址 */
	public static final String HOST = "127.0.0.1";
	/** 服务器端口 */
	public static final int PORT = Integer.getInteger("saiying.port", 8088);
	/** 服务器根地址 */
	public static final String SERVER_URL = "http://" + HOST + ":" + PORT;

	public static final String APP_KEY = "saiying";
	/** 摄像机云平台接口地址 */
	public static final String API_URL = SERVER_URL;
	/** 摄像机云平台网页地址 */
	public static final String WEB_URL = SERVER_URL;

	private static SaiyingConfig instance;

	public static SaiyingConfig getInstance() {
		if (instance == null) {
			instance = new SaiyingConfig();
		}
		return instance;
	}

	/**
	 * 后台接口地址, ending with "/" as the relative paths need.
	 */
	public String getSaiyingHost() {
		return SERVER_URL + "/";
	}
}
