/*
 * Builds the cloud file query that also filters by file type, from the same GetCloudFileList input
 * the other cloud requests use. The pairs follow the public parameters in the order camera, start,
 * end, type.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCloudFileExListReq extends BaseRequset {
	public final static String URL = "/api/cloud/files/get"; 
	public final static String CAMERAID = "cameraId";
	public final static String STARTTIME = "startTime";
	public final static String ENDTIME = "endTime";
	public final static String FILETYPE = "fileType";
	
	private GetCloudFileList cloudFileList;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		cloudFileList = (GetCloudFileList)info;
		nvps.add(new BasicNameValuePair(CAMERAID,cloudFileList.getCameraId()));
		nvps.add(new BasicNameValuePair(STARTTIME,String.valueOf(cloudFileList.getStartTime())));
		nvps.add(new BasicNameValuePair(ENDTIME,String.valueOf(cloudFileList.getEndTime())));
		// fileType is sent as its String.valueOf text, so 2 becomes "2". Like the times, it is
		// read from the object cast at the top of the method.
		nvps.add(new BasicNameValuePair(FILETYPE,String.valueOf(cloudFileList.getFileType())));
		return nvps;
	}

}
