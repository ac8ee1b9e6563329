/*
 * Builds the device page request: public parameters first, then a deviceId pair from the
 * BaseDeviceInfo cast of info, appended to the inherited nvps list and returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.BaseDeviceInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetDeviceReq extends BaseRequset {
	public final static String URL = "/api/web/devicePage"; 
	public final static String DEVICEID = "deviceId";
	private BaseDeviceInfo baseDeviceInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		baseDeviceInfo = (BaseDeviceInfo)info;
		nvps.add(new BasicNameValuePair(DEVICEID,baseDeviceInfo.getDeviceId()));
		return nvps;
	}

}
