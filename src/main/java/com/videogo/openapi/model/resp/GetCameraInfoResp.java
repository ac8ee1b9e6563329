/*
 * Parses a single-camera response: once paserCode accepts it, the required cameraInfo object is
 * copied into a new CameraInfo through ReflectionUtils.convJSONToObject. A rejected reply gives
 * null, and a missing cameraInfo makes getJSONObject throw JSONException.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取单个摄像头信息应答类
 */
public class GetCameraInfoResp extends BaseResponse {
	public static final String CAMERAINFO = "cameraInfo";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		CameraInfo cameraInfo = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONObject jCameraInfo = json.getJSONObject(CAMERAINFO);
			cameraInfo = new CameraInfo();
			ReflectionUtils.convJSONToObject(jCameraInfo, cameraInfo);
		}

		return cameraInfo;
	}
}
