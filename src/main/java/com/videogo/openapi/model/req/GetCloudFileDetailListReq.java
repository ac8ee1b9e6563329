/*
 * Builds the cloud file detail query from a GetCloudFileList: public parameters first, then the
 * cameraId and the start and end times, all appended to the inherited nvps list and returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudFileDetailListReq extends BaseRequset {
	public final static String URL = "/api/cloud/detail"; 
	public final static String CAMERAID = "cameraId";
	public final static String STARTTIME = "startTime";
	public final static String ENDTIME = "endTime";
	private GetCloudFileList cloudFileList;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		cloudFileList = (GetCloudFileList)info;
		nvps.add(new BasicNameValuePair(CAMERAID,cloudFileList.getCameraId()));
		// The times go through String.valueOf, so whatever type the getters return is sent as its
		// string form; a start time of 1000 is sent as "1000".
		nvps.add(new BasicNameValuePair(STARTTIME,String.valueOf(cloudFileList.getStartTime())));
		nvps.add(new BasicNameValuePair(ENDTIME,String.valueOf(cloudFileList.getEndTime())));
		return nvps;
	}

}
