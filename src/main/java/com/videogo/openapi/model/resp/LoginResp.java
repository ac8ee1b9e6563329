/*
 * Reads the accessToken from a login response once paserCode accepts it, else returns null; a
 * missing token comes back from optString as an empty string rather than null.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录响应
 */
public class LoginResp extends BaseResponse {
	public static final String ACCESSTOKEN = "accessToken";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		String accessToken = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			accessToken = json.optString(ACCESSTOKEN);
		}

		return accessToken;
	}
}
