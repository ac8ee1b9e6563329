/*
 * Reads userName from a response once paserCode accepts it, else returns null; a missing userName
 * comes back from optString as an empty string, not null.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户姓名应答类
 */
public class GetUserNameResp extends BaseResponse {
	public static final String USERNAME = "userName";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		String userName = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			userName = json.optString(USERNAME);
		}

		return userName;
	}
}
