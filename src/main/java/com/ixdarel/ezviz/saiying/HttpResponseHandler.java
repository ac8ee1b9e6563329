/*
 * Callback pair for a request: parsed JSON on success, code and message on failure.
 */
package com.ixdarel.ezviz.saiying;

import com.alibaba.fastjson.JSONObject;

public interface HttpResponseHandler {
	public void complete(JSONObject response_ret);
	public void failed(int errorCode, String retMessage);
}
