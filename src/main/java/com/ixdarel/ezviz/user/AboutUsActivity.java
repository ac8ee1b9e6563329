/*
 * Shows the server's introduction page in a WebView with JavaScript, zoom and overview-mode layout
 * turned on, and installs a chrome client that injects HostJsScope under the name "HostApp". Link
 * taps go through StewartWebViewClient. Links with the page's scheme, host and port load in place,
 * and all others are offered to other apps. The back key steps back through the WebView history
 * before leaving, and the WebView is destroyed with the activity.
 */
package com.ixdarel.ezviz.user;

import android.annotation.SuppressLint;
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

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private static final String INTRODUCE_URL = SaiyingConfig.SERVER_URL + "/ezviz/introduce.html";

    public TitleBar mTitleBar = null;
    private WebView consult_webview;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_consult);
    }

    @SuppressLint("SetJavaScriptEnabled") @Override
    protected void initViews() {
        mTitleBar = new TitleBar(this);
        mTitleBar.setTitle("关于我们");
        consult_webview = (WebView) findViewById(R.id.consult_webview);
        WebSettings webSettings = consult_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        final String loadURI = INTRODUCE_URL;
        consult_webview.loadUrl(loadURI);
        consult_webview.setWebViewClient(new StewartWebViewClient());
        consult_webview.setWebChromeClient(new InjectedChromeClient("HostApp", HostJsScope.class));
    }

    /**
     * Always returns true, so the WebView never follows a link by itself; each tap is either
     * loaded here explicitly or handed to another app.
     */
    private class StewartWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            if (isSameOrigin(Uri.parse(INTRODUCE_URL), target)) {
                view.loadUrl(url);
            } else {
                try {
                    // If no installed app can handle the link, the exception is swallowed and the
                    // tap simply does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
            }
            return true;
        }
    }

    static boolean isSameOrigin(Uri base, Uri target) {
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && consult_webview.canGoBack()) {
            consult_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        consult_webview.destroy();
    }
}
