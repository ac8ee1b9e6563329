/*
 * Builds the paged cloud file list query. addPublicParams runs on info first, then the
 * GetCloudFileList cast supplies the camera, the time range and the paging values. These are
 * appended as five pairs to the inherited nvps list, which the method returns.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudFileListReq extends BaseRequset {
	public final static String URL = "/api/cloud/list"; 
	public final static String CAMERAID = "cameraId";
	public final static String STARTTIME = "startTime";
	public final static String ENDTIME = "endTime";
	public final static String PAGESTART = "pageStart";
	public final static String PAGESIZE = "pageSize";
	private GetCloudFileList cloudFileList;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		cloudFileList = (GetCloudFileList)info;
		nvps.add(new BasicNameValuePair(CAMERAID,cloudFileList.getCameraId()));
		nvps.add(new BasicNameValuePair(STARTTIME,String.valueOf(cloudFileList.getStartTime())));
		nvps.add(new BasicNameValuePair(ENDTIME,String.valueOf(cloudFileList.getEndTime())));
		// Paging values are turned into strings, so a request with page start 0 and 10 items sends
		// pageStart "0" and pageSize "10".
		nvps.add(new BasicNameValuePair(PAGESTART,String.valueOf(cloudFileList.getPageStart())));
		nvps.add(new BasicNameValuePair(PAGESIZE,String.valueOf(cloudFileList.getPageSize())));
		return nvps;
	}

}
