/*
 * Parses a device-information response. Once paserCode accepts it, the data array under result is
 * read, and element 0 is copied into a DeviceInfo through ReflectionUtils.convJSONToObject. A
 * rejected reply returns null.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.resp.DeviceInfo;
import com.videogo.openapi.model.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 *	设备信息查询应答体返回类GetDeviceInfoResp.java
 */
public class GetDeviceInfoResp extends ApiResponse {
	/*
	 * 设备信息json数组名称
	 */
	public static final String DATA = "data";
	
	/**
	 *  设备信息查询REST API 地址
	 */
	public static final String URL = "/api/device/getDeviceInfo";
	
	@Override
	public Object paser(String reponse) throws BaseException, JSONException{
		DeviceInfo deviceInfo=null;
		if (paserCode(reponse)) {
			JSONObject jResponse = new JSONObject(reponse);
			JSONObject jResult = jResponse.getJSONObject("result");
			JSONArray jDeviceInfoArray = jResult.getJSONArray(DATA);
			//只取第一个设备信息
			deviceInfo = new DeviceInfo();
			// An empty data array makes getJSONObject(0) throw JSONException, and so does a
			// missing result or data key.
			ReflectionUtils.convJSONToObject(jDeviceInfoArray.getJSONObject(0), deviceInfo);
		}
		return deviceInfo;
	}
}
