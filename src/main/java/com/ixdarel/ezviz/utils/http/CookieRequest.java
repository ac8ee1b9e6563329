/*
 * A Volley request that sends form parameters with an optional Cookie header and turns the answer
 * body into a fastjson JSONObject. The caller sets the parameters and the cookie before the
 * request is queued; Volley then reads them through getParams and getHeaders while sending, parses
 * the body in parseNetworkResponse, and hands a successful result to deliverResponse, which passes
 * it to the listener.
 */
package com.ixdarel.ezviz.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 带Cookie的表单请求: posts form parameters and reads the answer as a JSON object.
 */
public class CookieRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> mListener;
	/**
	 * Starts empty, so a request without setParams sends no form fields; setParams replaces the
	 * map rather than merging into it.
	 */
	private Map<String, String> mParams = new HashMap<String, String>();
	private String mCookie;

	public CookieRequest(int method, String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	public void setParams(Map<String, String> params) {
		mParams = params;
	}

	public void setCookie(String cookie) {
		mCookie = cookie;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		// Without a cookie the map is empty and no Cookie header is sent.
		if (mCookie != null) {
			headers.put("Cookie", mCookie);
		}
		return headers;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, falling back to UTF-8 when it names
			// none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(JSON.parseObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (RuntimeException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
