// Stand-in for the ShareSDK social-sharing library, which can't be had here: only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The platform of this name (Wechat.NAME, WechatMoments.NAME: both hand the share to the WeChat app). */
	public static Platform getPlatform(Context context, String name) {
		initSDK(context);
		return getPlatform(name);
	}

	public static Platform getPlatform(String name) {
		// The name is ignored here.
		return new Platform(sContext);
	}
}
