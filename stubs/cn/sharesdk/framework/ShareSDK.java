// Stand-in for the ShareSDK social-sharing library, which can't be had here: only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}
}
