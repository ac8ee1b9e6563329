/*
 * Singleton that posts HttpMethod requests through a Volley queue and writes each outcome back
 * into the HttpMethod before calling its SaiyingHandler. initialize must run first, since the
 * queue and context stay null until then. sendRequestWithToken copies the stored tokens into the
 * request params and then calls sendRequest, which attaches the stored cookie and the current
 * Volley tag. Success and error both end in method.put(data) followed by handler.complete(method,
 * tag).
 */
package com.ixdarel.ezviz.saiying;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixdarel.ezviz.utils.http.CookieRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * HttpProvider 网络请求模块
 */
@SuppressLint("NewApi")
public class HttpProvider {
	private static HttpProvider instance = null;

	private static String DEFAULT_TOKEN_NAME = "accessToken";

	private static String TAG = "HttpProvider";

	private static Integer EVOLLEY_ERROR = 500;
	private static String MSG_VOLLEY_ERROR = "网络异常";

	private static String KEY_CODE = "code";
	private static String KEY_TOAST = "toast";

	private RequestQueue mHttpQueue = null;
	private String mHttpTag = "volley";
	private Context mContext = null;

	private String mHttpCookie = null;
	/**
	 * Maps token name to value. Both setToken overloads skip null or empty input, so a stored
	 * entry is never blank, and setting the same name again replaces the old value.
	 */
	private Map<String, String> mHttpToken = new HashMap<String, String>();

	private HttpProvider() {

	}

	public static HttpProvider getInstance() {
		if (HttpProvider.instance == null) {
			HttpProvider.instance = new HttpProvider();
		}
		return HttpProvider.instance;
	}

	/**
	 * Takes the application context, so the queue outlives any single Activity that calls this.
	 */
	public void initialize(Context context) {
		mContext = context.getApplicationContext();
		mHttpQueue = Volley.newRequestQueue(mContext);
	}

	public void destroy() {
		// The filter accepts every request, so all pending requests are cancelled whatever their
		// tag.
		mHttpQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}

	public void cancel(String tag) {
		mHttpQueue.cancelAll(tag);
	}

	/**
	 * Applies only to requests sent after the change; cancel(tag) matches this value, not the tag
	 * argument of sendRequest.
	 */
	public void setHttpTag(String tag) {
		mHttpTag = tag;
	}

	/**
	 * For example, setCookie("sid", "x") stores "sid=x"; a later call replaces it.
	 */
	public void setCookie(String name, String value) {
		mHttpCookie = name + "=" + value;
	}

	public void setToken(String token) {
		if (token == null || token.isEmpty()) {
			return;
		}
		mHttpToken.put(DEFAULT_TOKEN_NAME, token);
	}

	public void setToken(String name, String value) {
		if (name == null || value == null || value.isEmpty() || name.isEmpty()) {
			return;
		}
		mHttpToken.put(name, value);
	}

	private void checkNetworkState() {
		ConnectivityManager connMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
			}
		}
	}

	@SuppressLint("NewApi")
	public void sendRequest(final HttpMethod method, final String tag) {
		// 监听回调动作
		DataListener cbl = new DataListener(tag, method);

		// 出现错误的回调函数
		Response.ErrorListener errlistener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				Log.e(TAG, JSON.toJSONString(method), e);
				// On error the handler gets a synthetic reply {"code":500,"toast":"网络异常"} through
				// the same put-then-complete path as a real reply.
				JSONObject data = new JSONObject();
				data.put(KEY_CODE, EVOLLEY_ERROR);
				data.put(KEY_TOAST, MSG_VOLLEY_ERROR);
				method.put(data);

				SaiyingHandler handler = method.getHandler();
				if (handler != null) {
					handler.complete(method, tag);
				}
			}
		};
		CookieRequest cbr = new CookieRequest(Request.Method.POST, method.getUrl(), cbl,
				errlistener);
		
		cbr.setParams(method.getParam());
		// The Volley tag comes from mHttpTag; the tag argument is only passed back to the handler.
		cbr.setTag(mHttpTag);

		// "COOKIE" cache config.
		cbr.setShouldCache(false);
		if (mHttpCookie != null && !mHttpCookie.isEmpty()) {
			cbr.setCookie(mHttpCookie);
		}
		mHttpQueue.add(cbr);

		return;
	}

	/**
	 * 需要登录Token
	 */
	public void sendRequestWithToken(final HttpMethod method,
			String tag) {
		// 增加TOKEN 属性
		Set<String> keyList = mHttpToken.keySet();
		// Tokens are written into method.getParam() itself, so the method keeps them after the
		// call.
		for (String key : keyList) {
			String value = mHttpToken.get(key);
			method.getParam().put(key, value);
		}

		sendRequest(method, tag);
	}

	public class DataListener implements Response.Listener<JSONObject> {
		private HttpMethod method;
		private String eventTag;

		public DataListener(String etag, final HttpMethod method) {
			this.method = method;
			this.eventTag = etag;
		}

		@Override
		public void onResponse(JSONObject data) {
			String str_debug = ">>" + eventTag + "<<:";
			str_debug += JSON.toJSONString(method.getParam());
			Log.d(TAG, str_debug + data.toJSONString());

			// The reply is stored on the method before the callback, so the handler can read it
			// from the method it receives.
			method.put(data);

			/**
			 * 回调函数
			 */
			SaiyingHandler handler = method.getHandler();
			if (handler != null) {
				handler.complete(method, eventTag);
			}
		}
	}
}
