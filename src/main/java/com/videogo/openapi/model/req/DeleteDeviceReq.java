/*
 * Builds the parameters for deleting a device: public parameters from addPublicParams first, then
 * one deviceId pair taken from the BaseDeviceInfo cast of info, appended to the inherited nvps
 * list and returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.BaseDeviceInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 删除设备
 * **/
public class DeleteDeviceReq extends BaseRequset {
	public final static String URL = "/api/device/delete"; 
	private BaseDeviceInfo baseDeviceInfo;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		baseDeviceInfo = (BaseDeviceInfo)info;
		nvps.add(new BasicNameValuePair("deviceId",baseDeviceInfo.getDeviceId()));
		return nvps;
	}

}
