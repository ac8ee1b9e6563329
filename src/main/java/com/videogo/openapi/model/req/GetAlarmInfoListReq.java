/*
 * Turns a GetAlarmInfoList into the name/value pairs for the alarm list request, after
 * addPublicParams has run on the same info. Seven pairs are appended to the inherited nvps list in
 * a fixed order, and that same list is returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetAlarmInfoList;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetAlarmInfoListReq extends BaseRequset {
	public final static String URL = "/api/alarm/list"; 
	public final static String CAMERAID = "cameraId";
	public final static String STARTTIME = "startTime";
	public final static String ENDTIME = "endTime";
	public final static String ALARMTYPE = "alarmType";
	public final static String STATUS = "status";
	public final static String PAGESTART = "pageStart";
	public final static String PAGESIZE = "pageSize";
	
	private GetAlarmInfoList alarmInfoList;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		alarmInfoList = (GetAlarmInfoList)info;
		nvps.add(new BasicNameValuePair(CAMERAID,alarmInfoList.getCameraId()));
		nvps.add(new BasicNameValuePair(STARTTIME,alarmInfoList.getStartTime()));
		nvps.add(new BasicNameValuePair(ENDTIME,alarmInfoList.getEndTime()));
		// Numeric fields go through String.valueOf, so an alarmType of 1 and a status of 0 are
		// sent as the texts "1" and "0". The camera id and the two times are passed as their
		// getters return them.
		nvps.add(new BasicNameValuePair(ALARMTYPE,String.valueOf(alarmInfoList.getAlarmType())));
		nvps.add(new BasicNameValuePair(STATUS,String.valueOf(alarmInfoList.getStatus())));
		nvps.add(new BasicNameValuePair(PAGESTART,String.valueOf(alarmInfoList.getPageStart())));
		nvps.add(new BasicNameValuePair(PAGESIZE,String.valueOf(alarmInfoList.getPageSize())));
		
		return nvps;
	}

}
