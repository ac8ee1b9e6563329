/*
 * Builds the paging parameters for the camera list request. Public parameters are added first,
 * then pageStart and pageSize from the GetCameraInfoList cast of info go onto the inherited nvps
 * list.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetCameraInfoList;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCameraInfoListReq extends BaseRequset {
	public final static String URL = "/api/device/list"; 
	public final static String PAGESTART = "pageStart";
	public final static String PAGESIZE = "pageSize";
	private GetCameraInfoList cameraInfoList;
	
	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		cameraInfoList = (GetCameraInfoList)info;
		// Both values pass through String.valueOf, so pageStart 0 and pageSize 20 give "0" and
		// "20".
		nvps.add(new BasicNameValuePair(PAGESTART,String.valueOf(cameraInfoList.getPageStart())));
		nvps.add(new BasicNameValuePair(PAGESIZE,String.valueOf(cameraInfoList.getPageSize())));
		return nvps;
	}

}
