/*
 * Builds the camera status parameters: after addPublicParams runs on info, the BaseCameraInfo cast
 * supplies one cameraId pair, which is appended to the inherited nvps list before that list is
 * returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.BaseCameraInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCameraStatusReq extends BaseRequset {
	public final static String URL = "/api/device/status"; 
	private BaseCameraInfo baseCameraInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		baseCameraInfo = (BaseCameraInfo)info;
		nvps.add(new BasicNameValuePair("cameraId",baseCameraInfo.getCameraId()));
		return nvps;
	}

}
