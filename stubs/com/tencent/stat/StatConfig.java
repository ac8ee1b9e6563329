// Stand-in for Tencent's statistics configuration, which can't be had here.
package com.tencent.stat;

public class StatConfig {

	static boolean sDebug;

	public static void setDebugEnable(boolean debug) {
		sDebug = debug;
	}
}
