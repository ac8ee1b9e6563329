/*
 * Displays a server-hosted consultation page inside a WebView when a user is logged in. initViews
 * enables JavaScript, zoom and a wide-viewport layout, then loads the page, keeps link navigation
 * inside the same WebView, and exposes HostJsScope to page scripts under the name HostApp. The
 * lifecycle callbacks pause and resume WebView timers, and the back key walks the page history
 * before leaving the activity.
 */
package com.ixdarel.ezviz.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.common.TitleBar;
import com.ixdarel.ezviz.saiying.UserManager;
import com.ixdarel.ezviz.user.User;
import com.ixdarel.ezviz.videosquare.HostJsScope;
import com.ixdarel.ezviz.videosquare.safeWebViewBridge.InjectedChromeClient;
import com.videogo.open.R;

public class ConsultActivity extends Activity {

	private WebView consult_webview;
	
	public TitleBar mTitleBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		
		initViews();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews() {
		mTitleBar = new TitleBar(this);
		mTitleBar.setTitle("资讯");
		consult_webview = (WebView)findViewById(R.id.consult_webview);
		WebSettings webSettings = consult_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置网页缩放
		webSettings.setSupportZoom(true);
		// 是否可以手势缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		// 设置缓存模式,一共有四种模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);



		UserManager userManager = UserManager.getInstance();
		User user = userManager.getUserInfo();
		// Without a logged-in user nothing is loaded and the WebView stays blank; the two client
		// objects are also set only in this branch.
		if (user != null) {
			String userName = user.getUserName();
			int uid = user.getUid();
			consult_webview.loadUrl(SaiyingConfig.SERVER_URL + "/ezviz/consult/listConsult");
			// 覆盖WebView默认通过系统或第三方浏览器打开网页的行为，使网页用WebView打开
			consult_webview.setWebViewClient(new StewartWebViewClient());
			// InjectedChromeClient binds HostJsScope to page JavaScript under the name HostApp.
			consult_webview.setWebChromeClient(new InjectedChromeClient(
					"HostApp", HostJsScope.class));
		}
		
	}
	
	private class StewartWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			view.loadUrl(url);
			// Loading the URL here and returning true keeps every clicked link inside this WebView
			// instead of handing it to an external browser.
			return true;
		}
       
		// 当WebView在读取网页出错的时候执行执行  
		@Override  
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
		    // The toast joins the error code, description and failing URL with no separators.
		    Toast.makeText(getApplicationContext(),errorCode+description+failingUrl,Toast.LENGTH_SHORT).show();  
		    super.onReceivedError(view,errorCode,description,failingUrl);  
		}  
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers is process-wide and pauses JavaScript timers in all WebViews, and onResume
		// resumes them. Loading about:blank when the activity is finishing halts the page's
		// scripts and media.
		consult_webview.pauseTimers();
		if (isFinishing()) {
			consult_webview.loadUrl("about:blank");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		consult_webview.resumeTimers();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back moves to the previous page while history exists; only when there is none does
			// the default handling close the activity.
			if (consult_webview.canGoBack()) {
				consult_webview.goBack();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
