/*
 * Initializes the third-party SDKs this app uses when the process starts and then acts as a
 * process-wide store of session state. onCreate records the instance, configures the Ezviz API
 * with the app key and server URLs, and installs a global crash handler. It then builds the HTTP
 * provider and hands it to the user and camera managers before the map, stats and image components
 * start. Tokens, user IDs and login details are read from and written to SharedPreferences through
 * static helpers, while the camera list and selected device stay in memory. Any static helper that
 * reaches getApplication or mEzvizAPI needs onCreate to have run first.
 */
package com.ixdarel.ezviz.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.ixdarel.ezviz.saiying.CameraManager;
import com.ixdarel.ezviz.saiying.HttpDataProvider;
import com.ixdarel.ezviz.saiying.HttpProvider;
import com.ixdarel.ezviz.saiying.ImageManager;
import com.ixdarel.ezviz.saiying.UserManager;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.tencent.stat.StatConfig;
import com.videogo.constant.Config;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class EzvizApplication extends Application {

	public static final String TAG = "VolleyPatterns";
	/**
	 * Created on the first getRequestQueue call; until then cancelPendingRequests does nothing.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * Set near the top of onCreate; the static preference helpers and setLogoutTime dereference
	 * it, so they need onCreate to have run.
	 */
	private static EzvizApplication application = null;
	/**
	 * Only assigned after EzvizAPI.init in onCreate; setysAccessToken dereferences it, so it may
	 * not be called before startup.
	 */
	private static EzvizAPI mEzvizAPI = null;
	protected static HttpDataProvider httpDataProvider = null;
	/**
	 * -1 until setLogoutTime is called; kept only in memory, so it returns to -1 in a new process.
	 */
	private long logoutTime = -1;

	// 设备列表
	private List<EZCameraInfo> mCameraList = new ArrayList<EZCameraInfo>();
	/**
	 * Starts as an empty instance so getEZDeviceInfo returns non-null before any device has been
	 * set.
	 */
	private EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
	private EZCameraInfo ezCameraInfo = new EZCameraInfo();

	/**
	 * Both managers are obtained as singletons here but only become usable after the initialize
	 * calls in onCreate.
	 */
	private UserManager mUserMgr = UserManager.getInstance();
	private CameraManager mCameraMgr = CameraManager.getInstance();
	private HttpProvider mHttpProvider = null;

	@Override
	public void onCreate() {
		super.onCreate();
		StatService.setDebugOn(false);
		StatService.setSessionTimeOut(30);
		// Assigned before any SDK setup so that getApplication, used again at the end of onCreate,
		// already returns this instance.
		application = EzvizApplication.this;
		ShareSDK.initSDK(this);

		Config.LOGGING = true;
		// AppKey
		EzvizAPI.init(this, SaiyingConfig.APP_KEY);
		// getInstance is called only after init, and the server URLs are then applied to that same
		// instance.
		mEzvizAPI = EzvizAPI.getInstance();
		// 设置服务器地址
		mEzvizAPI.setServerUrl(SaiyingConfig.API_URL, SaiyingConfig.WEB_URL);
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(
				this));
		httpDataProvider = new HttpDataProvider(this);

		mHttpProvider = HttpProvider.getInstance();
		// The provider has to be initialized before the user and camera managers below receive it.
		mHttpProvider.initialize(this);

		mUserMgr.initialize(mHttpProvider, this);
		mCameraMgr.initialize(mHttpProvider);
		EZOpenSDK.initLib(this, SaiyingConfig.APP_KEY, "");

		SDKInitializer.initialize(getApplicationContext());

		StatConfig.setDebugEnable(false);

		com.tencent.stat.StatService.trackCustomEvent(this, "oncreate", "");

		// getApplication returns this same instance here because it was stored at the start of
		// onCreate.
		ImageManager.getInstance().initialize(EzvizApplication.getApplication());
	}

	/**
	 * 设置摄像机列表
	 * 
	 * @param cameralist
	 */
	public void setCameraList(List<EZCameraInfo> cameralist) {
		mCameraList = cameralist;
	}

	/**
	 * 获取摄像机列表
	 */
	public List<EZCameraInfo> getCameraList() {
		return mCameraList;
	}

	/**
	 * 设置设备信息
	 * 
	 * @param cameralist
	 */
	public void setEZDeviceInfo(EZDeviceInfo cameralist) {
		ezDeviceInfo = cameralist;
	}

	/**
	 * 获取摄像机信息
	 */
	public EZCameraInfo getEzCameraInfo() {
		return ezCameraInfo;
	}

	/**
	 * 设置摄像机信息
	 * 
	 * @param cameralist
	 */
	public void setEzCameraInfo(EZCameraInfo cameralist) {
		ezCameraInfo = cameralist;
	}

	/**
	 * 获取设备信息
	 */
	public EZDeviceInfo getEZDeviceInfo() {
		return ezDeviceInfo;
	}

	/**
	 * Scans the list in order and returns the first camera whose serial matches, or null if none
	 * does. The serial must not be null, because equals is called on it.
	 */
	public EZCameraInfo getCameraByDeviceSerial(String serial) {
		for (EZCameraInfo tmp : this.mCameraList) {
			if (serial.equals(tmp.getDeviceSerial())) {
				return tmp;
			}
		}
		return null;
	}

	public static HttpDataProvider gethttpDataProvider() {
		return httpDataProvider;
	}

	/**
	 * 获取Application实例
	 */
	public static EzvizApplication getApplication() {
		return application;
	}

	/**
	 * Never returns null: if the package lookup fails, it logs the stack trace and returns a fresh
	 * PackageInfo whose fields keep their defaults.
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			PackageManager pm = getPackageManager();
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (pi == null) {
			pi = new PackageInfo();
		}
		return pi;
	}

	/**
	 * 清除之前的登录信息
	 */
	public static void loginout() {
		// Clears only both tokens and both user IDs; the saved phone, password, face image and
		// user info are left in place.
		setLocalAccessToken(null);
		setysAccessToken(null);
		setUserId(null);
		setysUserId(null);
		UserManager.getInstance().logout();
	}

	/**
	 * 获取萤石Token
	 */
	public static String getysAccessToken() {
		return SharedPreferencesUtils.getStringByKey(getApplication(),
				"access_token");
	}

	/**
	 * 设置萤石Token
	 * 
	 * @param ysAccessToken
	 */
	public static void setysAccessToken(String ysAccessToken) {
		// A null token clears it both in the SDK and in the saved preference.
		mEzvizAPI.setAccessToken(ysAccessToken);
		SharedPreferencesUtils.setStringByKey(getApplication(), "access_token",
				ysAccessToken);
	}

	/**
	 * 获取本地Token
	 */
	public static String getLocalAccessToken() {
		return SharedPreferencesUtils.getStringByKey(getApplication(),
				"access_local_token");
	}

	/**
	 * 设置本地Token
	 * 
	 * @param ysAccessToken
	 */
	public static void setLocalAccessToken(String ysAccessToken) {
		SharedPreferencesUtils.setStringByKey(getApplication(),
				"access_local_token", ysAccessToken);
	}

	/**
	 * 用户名、手机号
	 * 
	 * @param userPhone
	 */
	public static void setUserPhone(String userPhone) {
		SharedPreferencesUtils.setStringByKey(getApplication(), "login_phone",
				userPhone);
	}

	public static void setUserFaceImg(String faceImg) {
		SharedPreferencesUtils.setStringByKey(getApplication(),
				"login_face_img", faceImg);
	}

	public static String getUserFaceImg() {
		return SharedPreferencesUtils.getStringByKey(getApplication(),
				"login_face_img");
	}

	/**
	 * 获取用户名、手机号
	 */
	public static String getUserPhone() {
		return SharedPreferencesUtils.getStringByKey(getApplication(),
				"login_phone");
	}

	/**
	 * 设置登录密码
	 * 
	 * @param password
	 */
	public static void setUserPassword(String password) {
		SharedPreferencesUtils.setStringByKey(getApplication(), "login_pass",
				password);
	}

	/**
	 * 获取登录密码
	 */
	public static String getUserPassword() {
		return SharedPreferencesUtils.getStringByKey(getApplication(),
				"login_pass");
	}

	/**
	 * 设置userId
	 * 
	 * @param userId
	 */
	public static void setUserId(String userId) {
		SharedPreferencesUtils.setStringByKey(getApplication(), "user_id",
				userId);
	}

	/**
	 * 获取userId
	 */
	public static String getUserId_2() {
		return SharedPreferencesUtils.getStringByKey(getApplication(), "user_id");
	}

	/**
	 * 设置萤石YSuserId
	 * 
	 * @param userId
	 */
	public static void setysUserId(String userId) {
		SharedPreferencesUtils.setStringByKey(getApplication(), "YSuser_id",
				userId);
	}

	/**
	 * 获取YSuserId
	 */
	public static String getysUserId() {
		return SharedPreferencesUtils.getStringByKey(getApplication(),
				"YSuser_id");
	}

	public static void setLogoutTime(long time) {
		application.logoutTime = time;
	}

	public static long getLogoutTime() {
		return application.logoutTime;
	}

	/**
	 * Stores the object as a JSON string; a null user stores null under the same key.
	 */
	public static void setUserInfo(JSONObject user) {
		if (user != null) {
			SharedPreferencesUtils.setStringByKey(application,
					"login_user_info", user.toJSONString());
		} else {
			SharedPreferencesUtils.setStringByKey(application,
					"login_user_info", null);
		}
	}

	public static JSONObject getUserInfo() {
		String userInfo = SharedPreferencesUtils.getStringByKey(application,
				"login_user_info");
		// A missing or empty saved value gives null; otherwise the stored string is parsed back
		// into a JSONObject.
		if (userInfo == null || TextUtils.isEmpty(userInfo))
			return null;
		JSONObject obj = JSONObject.parseObject(userInfo);
		return obj;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Built from the application context, so the queue is tied to the process and not to
			// any activity.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		VolleyLog.d("Adding request to queue: %s", req.getUrl());
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// Unlike the two-argument overload, this one does not log the URL before queueing.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// The null check avoids creating a queue only to cancel an empty one; tag must match what
		// setTag received.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
