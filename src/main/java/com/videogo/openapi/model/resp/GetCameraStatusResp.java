/*
 * Reads the camera status from a response as an Integer once paserCode accepts it, or returns null
 * otherwise.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像头状态应答类
 */
public class GetCameraStatusResp extends BaseResponse {
	public static final String STATUS = "status";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		Integer status = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			// A missing or non-numeric status field gives 0, so a real 0 cannot be told apart from
			// an absent value.
			status = new Integer(json.optInt(STATUS));
		}

		return status;
	}
}
