/*
 * Builds the parameters that pick one camera by device serial and camera number, appended after
 * the public parameters to the inherited nvps list and returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetCameraInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCameraInfoReq extends BaseRequset {
	public final static String URL = "/api/device/camera"; 
	public final static String CAMERANO = "cameraNo";
	public final static String DEVICESERIAL = "deviceSerial";
	private GetCameraInfo cameraInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		cameraInfo = (GetCameraInfo)info;
		// The camera number is converted with String.valueOf, so camera 1 is sent as "1"; the
		// serial is passed unchanged.
		nvps.add(new BasicNameValuePair(CAMERANO,String.valueOf(cameraInfo.getCameraNo())));
		nvps.add(new BasicNameValuePair(DEVICESERIAL,cameraInfo.getDeviceSerial()));
		return nvps;
	}

}
