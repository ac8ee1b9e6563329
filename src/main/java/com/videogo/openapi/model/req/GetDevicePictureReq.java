/*
 * Builds the device picture request from a UuidInfo. After the public parameters it appends the
 * uuid and, under the key "x", the String.valueOf text of getX, then returns the inherited nvps
 * list.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.UuidInfo;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDevicePictureReq extends BaseRequset {
	public final static String URL = "/api/device/getPicture"; 
	public final static String UUID = "uuid";
	public final static String X = "x";
	private UuidInfo uuidInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		uuidInfo = (UuidInfo)info;
		nvps.add(new BasicNameValuePair(UUID,uuidInfo.getUuid()));
		nvps.add(new BasicNameValuePair(X,String.valueOf(uuidInfo.getX())));
		return nvps;
	}

}
