/*
 * Sends the app's server calls as Volley POST requests and hands the replies back to the caller's
 * HttpResponseHandler. The constructor builds a private, uncached request queue. Each public
 * method wraps a URL under SaiyingConfig.SERVER_URL, usually with a JSON string under the form key
 * "param", in an HttpRequestMethodData and passes it to startHttpRequest. When UserManager reports
 * a login, startHttpRequest adds the local access token to that JSON and to a cookie before
 * queueing. Replies come back through onDataResponse, which calls handler.complete, or through
 * onErrResponse, which calls handler.failed with a fixed code and message.
 */
package com.ixdarel.ezviz.saiying;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Network;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.ixdarel.ezviz.utils.http.CookieRequest;

public class HttpDataProvider {

	final static String TAG = "HttpDataProvider";

	/**
	 * Fixed message passed to handler.failed for every Volley error, so a handler cannot tell one
	 * network failure from another by its text.
	 */
	final static String VOLLEY_ERROR_MSG = "服务器异常";
	/**
	 * Error code shared by both failure paths: a Volley error and a null JSON reply both report
	 * 100.
	 */
	final static Integer VOLLEY_ERROR = 100;

	/**
	 * Created and started once in the constructor, so requests can be added right away; every
	 * request from this class goes through this one queue.
	 */
	private RequestQueue request_queue = null;

	public HttpDataProvider(Context context) {
		request_queue = newRequestQueue(context);

	}

	/**
	 * Builds the queue with NoCache, so no response is stored between calls. The user agent is
	 * "packageName/versionCode", or "volley/0" if the package lookup fails, and only the
	 * HttpClientStack branch uses it.
	 */
	private RequestQueue newRequestQueue(Context context) {
		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		HttpStack stack;
		// API level 9 and above use HurlStack (HttpURLConnection); older devices use
		// AndroidHttpClient with the user agent built above.
		if (Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack();
		} else {
			stack = new HttpClientStack(
					AndroidHttpClient.newInstance(userAgent));
		}

		Network network = new BasicNetwork(stack);
		RequestQueue queue = new RequestQueue(new NoCache(), network);
		// start launches the queue's dispatcher threads; without it, added requests would wait and
		// never be sent.
		queue.start();

		return queue;
	}

	public void destroyHttpDataProvider() {
		return;
	}

	/**
	 * Builds one POST request from request_data, adds login credentials if a user is logged in,
	 * and queues it. The call returns at once, and the result arrives later on one of the two
	 * listeners below.
	 */
	private void startHttpRequest(final HttpRequestMethodData request_data) {
		Response.Listener<JSONObject> dataListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject data) {
				// Both listeners capture request_data, so each reply reaches the handler stored
				// with its own request.
				onDataResponse(request_data, data);
			}
		};

		Response.ErrorListener errListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				Log.d(TAG,"VolleyErr",error);
				
				onErrResponse(request_data.getHandler(), error);
			}

		};

		String url = request_data.getUri();
		// Every call from this class is a POST; the method is not taken from request_data.
		int requestMethod = Method.POST;
		// Method.POST == 1

		CookieRequest cookie_request = new CookieRequest(requestMethod, url,
				dataListener, errListener);
		cookie_request.setParams(request_data.getParams());
		cookie_request.setShouldCache(false);

		// Only logged-in requests get the token; otherwise the request goes out with the caller's
		// params unchanged and no cookie.
		if (UserManager.getInstance().isLogin()) 
		{
			String str_param = request_data.getParams().get("param");

			com.alibaba.fastjson.JSONObject json_param = JSON
					.parseObject(str_param);

			// json_param is null when the "param" text yields no object, as for checkAppUpdate,
			// which sets no "param"; then only the cookie below carries the token.
			if (json_param != null) {
				String token = EzvizApplication.getLocalAccessToken();
				json_param.put("access_token", token);

				// The token is merged into the JSON text stored under "param": {"phone":"123"}
				// becomes {"phone":"123","access_token":<local token>} and replaces the old entry.
				request_data.addParam("param", json_param.toJSONString());
			}	

			// The same local token also goes out as a cookie, e.g. token "abc" gives
			// "access_token=abc".
			String cookie = "access_token=";
			cookie += EzvizApplication.getLocalAccessToken();
			cookie_request.setCookie(cookie);
		}
		

		// Params are handed over again after the login branch may have rewritten "param", so the
		// request gets the map as it stands at this point.
		cookie_request.setParams(request_data.getParams());
		// 打印
		System.out.println(request_data.toString());
		request_queue.add(cookie_request);

	}

	/**
	 * Delivers a successful reply. A null body is turned into a toast and handler.failed(100,
	 * "数据异常"); any other body goes to handler.complete unchanged, with no check of its own code
	 * fields.
	 */
	private void onDataResponse(HttpRequestMethodData request_data,JSONObject data) {
		HttpResponseHandler handler = request_data.getHandler();
		if (data == null) {
			String err_msg = "数据异常";
			
			ToastUtil.toastMessage(err_msg);
			
			// "NULL DATA"
			handler.failed(VOLLEY_ERROR, err_msg);
			return;
		}

		handler.complete(data);
	}

	/**
	 * Every Volley error, whatever its cause or status, reaches the handler as code 100 with
	 * VOLLEY_ERROR_MSG; the error itself appears only in the debug log.
	 */
	private void onErrResponse(HttpResponseHandler handler,
			VolleyError volley_error) {
		Log.d(TAG,"VolleyError",volley_error);
		handler.failed(VOLLEY_ERROR, VOLLEY_ERROR_MSG);
	}

	/**
	 * Sends no "param" entry, so even when logged in only the cookie carries the access token.
	 */
	public void checkAppUpdate(HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/update/version");

		startHttpRequest(data);
	}

	/**
	 * This method and most of those below follow one pattern: serialize the caller's JSON into
	 * "param" and post it to a fixed path.
	 */
	public void uploadPoliceBoxInfo(JSONObject paramObj,
			HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/device/add");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void getSMSCode(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/sendEzvizSmsCode");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void register(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/createUser");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	// login
	public void login(JSONObject paramObj, HttpResponseHandler datahandler)

	{
		HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/eLogin");

		data.addParam("param", paramObj.toJSONString());
		startHttpRequest(data);
		return;

	}

	// 2、根据手机号获取验证码
	public void sendVCode(JSONObject paramObj, HttpResponseHandler datahandler)
	{

		HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/sendVcode");
		data.addParam("param", paramObj.toJSONString());
		startHttpRequest(data);
		return;

	}

	// 3、根据手机帐号和验证码修改密码
	public void modifyPasswdByVcode(JSONObject paramObj,
			HttpResponseHandler datahandler) {

		HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/modifyPasswd");
		data.addParam("param", paramObj.toJSONString());
		startHttpRequest(data);
		return;

	}

	// 4、修改用户信息

	public void modifyUserInfo(JSONObject paramObj, HttpResponseHandler datahandler)

	{

		HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/modifyUser");
		data.addParam("param", paramObj.toJSONString());
		startHttpRequest(data);
		return;

	}

	// 5、根据手机号或者用户id与密码 获取用户基本信息
	public void getUserInfo(JSONObject paramObj, HttpResponseHandler datahandler)
	{
		HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
				SaiyingConfig.SERVER_URL + "/ezviz/user/getUser");
		data.addParam("param", paramObj.toJSONString());
		startHttpRequest(data);
		return;

	}
	
	
	// 根据手机号获取用户基本信息
		public void getUserInfoByPhone(String phone, HttpResponseHandler datahandler)
		{
			// Builds the query itself, so phone "123" becomes param {"phone":"123"}, and posts it
			// to the same /user/getUser path as getUserInfo.
			JSONObject paramObj =new JSONObject();
			paramObj.put("phone", phone);
			
			HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
					SaiyingConfig.SERVER_URL + "/ezviz/user/getUser");
			data.addParam("param", paramObj.toJSONString());
			startHttpRequest(data);
			return;

		}

	// 修改參數
	public void modifiedParam(JSONObject paramObj, HttpResponseHandler datahandler)
	{
		// Shares the /inteface/ezvizInteface path with exitShareVideo; the two differ only in the
		// JSON the caller passes.
		HttpRequestMethodData data = new HttpRequestMethodData(datahandler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/ezvizInteface");
		data.addParam("param", paramObj.toJSONString());
		startHttpRequest(data);
	}

	public void sendFeedback(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/callback/add");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void startPoliceService(JSONObject paramObj,
			HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/service/upd");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void exitShareVideo(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/ezvizInteface");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void getCameraList(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/allList");
		
		// Adds the token from getysAccessToken under "accessToken" to the caller's own paramObj,
		// so that object keeps the key after the call. This token is separate from the local
		// access_token that startHttpRequest may add.
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void getAlarmList(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/alarmList");
		
		// As in getCameraList, the caller's object is changed to carry "accessToken".
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void sendAlarmFeedback(JSONObject paramObj,
			HttpResponseHandler data_handler) {

		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/alarm/add");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void getNewInfo(JSONObject paramObj, HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/newInfo");
		// As in getCameraList, the caller's object is changed to carry "accessToken".
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void getShareInfoAccept(JSONObject paramObj,
			HttpResponseHandler data_handler) {
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/cameraListInvite");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	public void policeIsExist(JSONObject paramObj, HttpResponseHandler data_handler) {

		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/device/sel");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	/*
	 * 获取广场表头
	 */
	public void getSquareColumn(HttpResponseHandler data_handler) {

		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/squareColumn");

		// Builds its own param, holding only the accessToken.
		JSONObject paramObj = new JSONObject();
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}

	/*
	 * 获取分享短信接口(邀请)
	 */
	public void getShareSms(
			HttpResponseHandler handler) {

		HttpRequestMethodData data = new HttpRequestMethodData(
				handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/msg/getMsgCode");
		
		JSONObject paramObj = new JSONObject();
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		// type is sent as the string "1", not as a number.
		paramObj.put("type", "1");
		data.addParam("param", paramObj.toJSONString());
		Log.d("HttpDataProvider", paramObj.toJSONString());
		startHttpRequest(data);
	}
	
	
	
	/*
	 * 获取分享短信接口(萤石视频广场)
	 */
	public void shareSquare(
			HttpResponseHandler handler,JSONObject param) {

		HttpRequestMethodData data = new HttpRequestMethodData(
				handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/square/share");
		
		// The caller's param object gains "accessToken" before it is serialized.
		param.put("accessToken", EzvizApplication.getysAccessToken());
		data.addParam("param", param.toJSONString());
		Log.d("HttpDataProvider", param.toJSONString());
		startHttpRequest(data);
	}

		//判断用户是否注册
	
		public void judgeUserRegister(JSONObject paramObj, HttpResponseHandler data_handler)
		{
			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/user/getUser");
			
			// Unlike the other accessToken additions here, this one uses the local access token
			// from getLocalAccessToken, not getysAccessToken.
			paramObj.put("accessToken", EzvizApplication.getLocalAccessToken());
			
			data.addParam("param", paramObj.toJSONString());

			startHttpRequest(data);
		}

		public void saveInvite(JSONObject paramObj,
				HttpResponseHandler data_handler) {

			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/saveInvite");
			data.addParam("param", paramObj.toJSONString());

			startHttpRequest(data);
		}
		
		/*
		 * 获取好友信息
		 */
		public void shareCameraFrinend(JSONObject paramObj,
				HttpResponseHandler data_handler) {

			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/user/getUser");
			
			// Same /user/getUser path as judgeUserRegister, but with the token from
			// getysAccessToken.
			paramObj.put("accessToken", EzvizApplication.getysAccessToken());
			
			data.addParam("param", paramObj.toJSONString());
			
			startHttpRequest(data);
		}

		/**
		 * getAllShareCameraSelf and getAllShareCamera both post to the same /invite/getInitInfo
		 * path with the caller's JSON and no extra fields.
		 */
		public void getAllShareCameraSelf(JSONObject paramObj,
				HttpResponseHandler data_handler) {
			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/getInitInfo");
			data.addParam("param", paramObj.toJSONString());

		
			startHttpRequest(data);
		}
		
		public void getAllShareCamera(JSONObject paramObj, HttpResponseHandler data_handler)

		{

			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/getInitInfo");
			data.addParam("param", paramObj.toJSONString());

			startHttpRequest(data);
			return;
		}
		
		
		public void refuseShareCamera(JSONObject paramObj,
				HttpResponseHandler data_handler) {
			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/reject");
			data.addParam("param", paramObj.toJSONString());
			startHttpRequest(data);
		}

		public void acceptShareCamera(JSONObject paramObj,
				HttpResponseHandler data_handler) {
			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/accept");
			data.addParam("param", paramObj.toJSONString());
			
			startHttpRequest(data);
		}
		/**
		 * 退出萤石云分享关系
		 */
		
		public void exitShareCamera(JSONObject paramObj, HttpResponseHandler data_handler) {

			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,SaiyingConfig.SERVER_URL + "/ezviz/inteface/quit");
			data.addParam("param", paramObj.toJSONString());

			startHttpRequest(data);
		}
		
		public void deleteShareCamera(JSONObject paramObj,
				HttpResponseHandler data_handler) {
			HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
					SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/cancel");
			data.addParam("param", paramObj.toJSONString());

			startHttpRequest(data);
		}

	public void cancelShareCamera(JSONObject paramObj,
			HttpResponseHandler data_handler) {

		// Posts to /invite/getInviteInfos with the caller's JSON unchanged.
		HttpRequestMethodData data = new HttpRequestMethodData(data_handler,
				SaiyingConfig.SERVER_URL + "/ezviz/inteface/invite/getInviteInfos");
		data.addParam("param", paramObj.toJSONString());

		startHttpRequest(data);
	}
	

}
