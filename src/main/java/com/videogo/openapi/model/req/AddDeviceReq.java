/*
 * Builds the form parameters for adding a device to the web page. buidParams first runs the
 * inherited addPublicParams on the same info, then casts info to AddDeviceInfo and appends the
 * deviceId and code pairs to the inherited nvps list, which it returns.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.AddDeviceInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 柔性化添加设备到web页面
 * **/
public class AddDeviceReq extends BaseRequset {
	public final static String URL = "/api/web/addPage"; 
	public final static String DEVICEID = "deviceId";
	public final static String CODE = "code";
	private AddDeviceInfo addDeviceInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		// The cast throws ClassCastException if info is not an AddDeviceInfo; the cast object
		// stays in the field until the next call.
		addDeviceInfo = (AddDeviceInfo)info;
		nvps.add(new BasicNameValuePair(DEVICEID,addDeviceInfo.getDeviceId()));
		nvps.add(new BasicNameValuePair(CODE,addDeviceInfo.getCode()));
		return nvps;
	}
}
