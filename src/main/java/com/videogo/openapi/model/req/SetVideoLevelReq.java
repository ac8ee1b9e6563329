/*
 * Builds the video level change request. After the public parameters it appends the device serial,
 * camera id, camera number and video level from the SetVideoLevel cast of info, then returns the
 * inherited nvps list.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.SetVideoLevel;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetVideoLevelReq extends BaseRequset {
	public final static String URL = "/api/device/setVideoLevel"; 
	public final static String CAMERAID = "cameraId";
	public final static String CAMERANO = "cameraNo";
	public final static String DEVICESERIAL = "deviceSerial";
	public final static String VIDEOLEVEL = "videoLevel";
	private SetVideoLevel setVideoLevel;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		setVideoLevel = (SetVideoLevel)info;
		nvps.add(new BasicNameValuePair(DEVICESERIAL,setVideoLevel.getDeviceSerial()));
		nvps.add(new BasicNameValuePair(CAMERAID,setVideoLevel.getCameraId()));
		// The pair keyed "cameraNo" takes its value from getChannelNo; channel 1 and level 2 are
		// sent as "1" and "2".
		nvps.add(new BasicNameValuePair(CAMERANO,String.valueOf(setVideoLevel.getChannelNo())));
		nvps.add(new BasicNameValuePair(VIDEOLEVEL,String.valueOf(setVideoLevel.getVideoLevel())));
		return nvps;
	}

}
