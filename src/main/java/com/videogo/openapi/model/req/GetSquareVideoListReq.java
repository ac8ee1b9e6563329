/*
 * Builds the paged square video list query: public parameters first, then pageStart, pageSize and
 * channel from the GetSquareVideoInfoList cast of info, appended to the inherited nvps list and
 * returned.
 */
package com.videogo.openapi.model.req;

import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.bean.req.GetSquareVideoInfoList;
import com.videogo.openapi.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetSquareVideoListReq extends BaseRequset {
	public final static String URL = "/api/squareDemo/squareVideoList"; 
	public final static String PAGESTART = "pageStart";
	public final static String PAGESIZE = "pageSize";
	public final static String CHANNEL = "channel";
	private GetSquareVideoInfoList squareVideoInfoList;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		addPublicParams(info);
		squareVideoInfoList = (GetSquareVideoInfoList)info;
		nvps.add(new BasicNameValuePair(PAGESTART,String.valueOf(squareVideoInfoList.getPageStart())));
		nvps.add(new BasicNameValuePair(PAGESIZE,String.valueOf(squareVideoInfoList.getPageSize())));
		// All three values are turned into strings with String.valueOf, so pageStart 0, pageSize
		// 10 and channel 3 become "0", "10" and "3".
		nvps.add(new BasicNameValuePair(CHANNEL,String.valueOf(squareVideoInfoList.getChannel())));
		return nvps;
	}

}
