package com.ixdarel.ezviz.saiying;

import com.alibaba.fastjson.JSONObject;

/**
 * 一次后台请求: the address, the parameters, the handler and, once answered, the answer.
 * The backend answers errCode 0 on success; a network error answers only "code".
 */
public class HttpMethod {

	private String mUrl;
	private SaiyingParam mParam;
	private SaiyingHandler mHandler;
	private JSONObject mData;

	public HttpMethod(String url, SaiyingParam param) {
		mUrl = url;
		mParam = param;
	}

	public String getUrl() {
		return mUrl;
	}

	public SaiyingParam getParam() {
		return mParam;
	}

	public SaiyingHandler getHandler() {
		return mHandler;
	}

	public void setHandler(SaiyingHandler handler) {
		mHandler = handler;
	}

	public void put(JSONObject data) {
		mData = data;
	}

	public JSONObject data() {
		return mData;
	}

	/**
	 * 返回码: errCode, or code where the answer has no errCode.
	 */
	public int getCode() {
		// With no answer stored yet the code is -1, so succeed() stays false until put() has
		// stored an answer.
		if (mData == null) {
			return -1;
		}
		// errCode is read first, so an answer carrying both keys reports errCode and never code.
		if (mData.containsKey("errCode")) {
			return mData.getIntValue("errCode");
		}
		return mData.getIntValue("code");
	}

	public boolean succeed() {
		return mData != null && getCode() == 0;
	}

	public <T> T get(String key, Class<T> clazz) {
		// Null until an answer is stored, whatever the key.
		return mData == null ? null : mData.getObject(key, clazz);
	}
}
