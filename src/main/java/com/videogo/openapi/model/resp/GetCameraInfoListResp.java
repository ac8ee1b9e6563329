/*
 * Turns a camera-list response into a List of CameraInfo. The reply is checked with paserCode, the
 * optional cameraList array is read, and one CameraInfo per element is filled through
 * ReflectionUtils.convJSONToObject. A rejected reply gives null; a missing array gives an empty
 * list.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.openapi.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像头列表应答类
 */
public class GetCameraInfoListResp extends BaseResponse {
	public static final String CAMERALIST = "cameraList";

	public static final String COUNT = "count";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		List<CameraInfo> cameraInfoList = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONArray jCameraInfoArray = json.optJSONArray(CAMERALIST);
			cameraInfoList = optCameraInfoList(jCameraInfoArray);
		}

		return cameraInfoList;
	}

	/**
	 * Keeps the array order. A null array returns an empty list, and a non-object element makes
	 * getJSONObject throw JSONException.
	 */
	public static List<CameraInfo> optCameraInfoList(JSONArray array)
			throws JSONException {
		List<CameraInfo> list = new ArrayList<CameraInfo>();

		if (null != array) {
			for (int i = 0; i < array.length(); i++) {

				CameraInfo camera = new CameraInfo();
				JSONObject json = array.getJSONObject(i);
				ReflectionUtils.convJSONToObject(json, camera);

				list.add(camera);
			}
		}

		return list;
	}
}
