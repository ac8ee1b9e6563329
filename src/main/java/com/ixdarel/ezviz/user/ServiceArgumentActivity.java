/*
 * Shows a service agreement page from the app server in a WebView with JavaScript, zoom and
 * fit-to-width layout enabled. Links that share an origin with SaiyingConfig.SERVER_URL stay in
 * the WebView, and other links go to an external activity through ACTION_VIEW. The chrome client
 * exposes HostJsScope to page scripts under the name HostApp. The back key steps through WebView
 * history before it leaves the screen.
 */
package com.ixdarel.ezviz.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.common.TitleBar;
import com.ixdarel.ezviz.videosquare.HostJsScope;
import com.ixdarel.ezviz.videosquare.safeWebViewBridge.InjectedChromeClient;
import com.videogo.open.R;

public class ServiceArgumentActivity extends BaseActivity {
	private WebView consult_webview;
	public TitleBar mTitleBar = null;
	
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_consult);
	}

	@Override
	protected void initViews() {
		mTitleBar = new TitleBar(this);
		mTitleBar.setTitle("服务协议");
		consult_webview = (WebView) findViewById(R.id.consult_webview);
		WebSettings webSettings = consult_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放，默认为true。是下面那个的前提
		webSettings.setSupportZoom(true);
		// 设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setBuiltInZoomControls(true);
		// 自适应分辨率
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);

		String path = SaiyingConfig.SERVER_URL + "/ezviz/clause.html";
		consult_webview.loadUrl(path);
		consult_webview.setWebViewClient(new StewartWebViewClient());
		consult_webview.setWebChromeClient(new InjectedChromeClient("HostApp",
				HostJsScope.class));
	}



	private class StewartWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri target = Uri.parse(url);
			// AboutUsActivity.isSameOrigin compares the server URL with the target to pick the
			// branch.
			if (AboutUsActivity.isSameOrigin(Uri.parse(SaiyingConfig.SERVER_URL), target)) {
				view.loadUrl(url);
			} else {
				try {
					// If no app can handle the URL, the exception is caught and the tap does
					// nothing.
					startActivity(new Intent(Intent.ACTION_VIEW, target));
				} catch (ActivityNotFoundException e) {
					// 没有可处理该链接的应用
				}
			}
			// Returning true in both branches stops the WebView from loading the URL on its own;
			// same-origin pages load only through the explicit loadUrl above.
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while history exists; otherwise the base class handles
		// the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && consult_webview.canGoBack()) {
			consult_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the WebView once the activity is torn down.
		consult_webview.destroy();
	}

}
