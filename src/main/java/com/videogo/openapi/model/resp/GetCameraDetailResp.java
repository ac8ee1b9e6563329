/*
 * Parses a camera-detail answer into objects the caller owns. The constructor takes them, and
 * paser writes into them through ReflectionUtils and returns true, because checkCode either
 * returns true or throws.
 */
package com.videogo.openapi.model.resp;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像机详情应答类: fills the camera, its device and the device it belongs to (an N1/R1, when
 * the answer names one) given to the constructor.
 */
public class GetCameraDetailResp extends BaseResponse {
	public static final String CAMERAINFO = "cameraInfo";
	public static final String DEVICEINFO = "deviceInfo";
	public static final String BELONGDEVICEINFO = "belongDeviceInfo";

	private DeviceInfoEx deviceInfoEx;
	private CameraInfoEx cameraInfoEx;
	private DeviceInfoEx belongedDeviceInfoEx;

	public GetCameraDetailResp(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx, DeviceInfoEx belongedDeviceInfoEx) {
		this.deviceInfoEx = deviceInfoEx;
		this.cameraInfoEx = cameraInfoEx;
		this.belongedDeviceInfoEx = belongedDeviceInfoEx;
	}

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		// Throws before any object is touched when the code is not 200.
		boolean ok = paserCode(reponse);
		JSONObject json = new JSONObject(reponse);
		// getJSONObject throws JSONException if cameraInfo or deviceInfo is missing; a missing
		// deviceInfo leaves cameraInfoEx already filled and deviceInfoEx not.
		ReflectionUtils.convJSONToObject(json.getJSONObject(CAMERAINFO), cameraInfoEx);
		ReflectionUtils.convJSONToObject(json.getJSONObject(DEVICEINFO), deviceInfoEx);
		// Only this key is optional; without it, belongedDeviceInfoEx is left as it was.
		if (json.has(BELONGDEVICEINFO)) {
			ReflectionUtils.convJSONToObject(json.getJSONObject(BELONGDEVICEINFO), belongedDeviceInfoEx);
		}
		return ok;
	}
}
