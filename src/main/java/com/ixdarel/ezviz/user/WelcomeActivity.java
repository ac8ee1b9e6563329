/*
 * Shows a splash screen: a WebView displays a banner image from the configured server while the
 * root layout fades in, and the app version is shown. When the fade ends, a background thread
 * waits two more seconds, then opens the main screen if a user is logged in or the login screen
 * otherwise, and closes this one. Startup also writes default traffic-monitoring preferences once
 * and starts the traffic statistics service when the stored flag is set. The back key does nothing
 * here.
 */
package com.ixdarel.ezviz.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.UserManager;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.open.R;

public class WelcomeActivity extends BaseActivity{
    private static final String TAG = "WelcomeUI";
	/** 动画时长 */
	private static final long ANIMATION_DURATION = 1500;

	/** 根节点 */
	private RelativeLayout rootView;

	public static final String KEY_FIRST_START = "is_first_start";
	private WebView webview;
	private Intent mIntentService;


	@Override
	protected void setRootView() {
		setContentView(R.layout.welcome);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		// 1.加载成广告界面
		webview = (WebView)findViewById(R.id.wv_welcom);
		// JavaScript is on, wide viewport with overview mode fits the page to the screen width,
		// and no caching means the banner is fetched again on each launch.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 2.加载欢迎图片
		setPicUrl();
		
		rootView = (RelativeLayout) findViewById(R.id.welcome_root);
		// The animation's listener triggers navigation, so leaving this screen happens only after
		// this fade ends.
		rootView.startAnimation(setAnimation());
		// 获取版本号
		PackageInfo packageInfo = EzvizApplication.getApplication().getPackageInfo();
		setTextViewText(R.id.tv_version, "V "+packageInfo.versionName);
		
		// 启动后台网络监测service
		if(SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(), "phone_data"))
			initServices();
		
		// Runs after the service check above, so on a first launch the flag is still unset there
		// and the service is started from initAppData instead.
		initAppData();
	}

	/**
	 * 启动Service
	 */
	private void initServices() {
		// 流量使用情况监测的Service
		mIntentService = new Intent(EzvizApplication.getApplication(), TrafficStatsService.class);
		EzvizApplication.getApplication().startService(mIntentService);
	}

	/**
	 * 设置界面显示
	 */
	public void setPicUrl() {
     
		// One image scaled to full width; its path is fixed under the server base URL.
		String appPage_url = "<html><body >"
				+ "<img src=" + SaiyingConfig.SERVER_URL + "/ezviz/mainimg/ezviz.png width=\"100%\" height=\"auto\"></body></html>";

		// The characters #, % and ' are percent-escaped before the page is loaded as data, with
		// GBK given as the encoding.
		webview.loadData(
				new String(appPage_url).replaceAll("#", "%23").replaceAll("%",
						"%25").replaceAll("'", "%27"), "text/html", "GBK");
	}

	/**
	 * 设置动画效果
	 */
	private AnimationSet setAnimation() {
		AnimationSet animationSet = null;
		// Opacity goes from 0 to 1 over 1.5 s, and fillAfter keeps the view fully visible after
		// the fade.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(ANIMATION_DURATION);//设置动画显示时间
		alphaAnimation.setFillAfter(true);
		animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setAnimationListener(new WelcomeAnimationListener());
		
		return animationSet;
	}
	
	class WelcomeAnimationListener implements Animation.AnimationListener{

		protected static final long ANIMATION_DELAY = 2000;
		
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The extra pause runs on its own thread so the UI thread is not blocked; total splash
			// time is about 1.5 s of fade plus 2 s.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(ANIMATION_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					doNavgation();
				}
			}).start();
			
		}
		@Override
		public void onAnimationRepeat(Animation autoNavigationUtils) {

		}
		
	}
	
	/**
	 * 自动跳转到首页或登录界面
	 */
	private void doNavgation() {
		Intent intent = null;
			// 判断是否登录过
			if (UserManager.getInstance().isLogin()) {
				// 登录成功后跳转到首页
				intent = new Intent(this,MainActivity.class);

			} else {
				// 进入登录界面
				intent = new Intent(this, LoginActivity.class);
			}
			startActivity(intent);
			// Finishing removes the splash from the back stack, so pressing back on the next
			// screen does not return here.
			finish();
	}
	
	@Override
	public void onBackPressed() {
		// 禁用返回键
	}
	@Override
	public void onPause() {
	    super.onPause();
	    // pauseTimers affects every WebView in the process, which is why onResume must resume
	    // them.
	    webview.pauseTimers();
	    if (isFinishing()) {
	    	// Loading a blank page when the activity is closing stops the banner page.
	    	webview.loadUrl("about:blank");
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    webview.resumeTimers();
	}
	
	/**
	 * 初始化应用设置
	 */
	public void initAppData() {
		// The settings are stored once; a later start keeps what the user chose since.
		if (SharedPreferencesUtils.getStringByKey(EzvizApplication.getApplication(), "phone_data_number") != null)
			return;
		// 注册3G/4G/5G流量监测服务
		SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), 
				"phone_data", true);
		// 3G/4G/5G流量使用提醒
		SharedPreferencesUtils.setStringByKey(EzvizApplication.getApplication(), 
				"phone_data_number", "30MB");
		// 启动3G/4G/5G流量监测服务
		Intent intent = new Intent(EzvizApplication.getApplication(), TrafficStatsService.class);
		EzvizApplication.getApplication().startService(intent);
		// 程序开机启动
		SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), 
				"boot_completed_alert", true);
	
	}
	
}
