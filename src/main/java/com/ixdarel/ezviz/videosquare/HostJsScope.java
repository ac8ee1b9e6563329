package com.ixdarel.ezviz.videosquare;

import android.webkit.WebView;
import android.widget.Toast;

/**
 * 网页可调用的本地方法: each public static method is reachable from a page as HostApp.name(args).
 */
public class HostJsScope {

	/**
	 * Pages call HostApp.toast(message); the bridge supplies webView as the first argument.
	 */
	public static void toast(WebView webView, String message) {
		Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
