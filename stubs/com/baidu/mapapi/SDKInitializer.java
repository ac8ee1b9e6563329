// Stand-in for the Baidu map SDK's initializer, which can't be had here: the map stand-ins need no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context;
	}
}
