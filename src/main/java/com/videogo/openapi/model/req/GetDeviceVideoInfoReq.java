/*
 * Builds the video time request: public parameters first, then one uuid pair from the UuidInfo
 * cast of info, added to the inherited nvps list that is returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.UuidInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDeviceVideoInfoReq extends BaseRequset {
	public final static String URL = "/api/device/video/getTime"; 
	public final static String UUID = "uuid";
	private UuidInfo uuidInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		uuidInfo = (UuidInfo)info;
		nvps.add(new BasicNameValuePair(UUID,uuidInfo.getUuid()));
		return nvps;
	}

}
