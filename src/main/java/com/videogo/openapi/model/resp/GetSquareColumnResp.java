/*
 * Parses a square channel listing into an ArrayList of SquareColumnInfo, one per element of
 * result.data, each built from five string fields read with optString. The list starts empty and
 * is replaced by null when paserCode rejects the reply. Callers therefore see null for a rejected
 * reply and an empty list just for an empty data array.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.resp.SquareColumnInfo;
import com.videogo.openapi.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 广场频道信息获取应答体
 * 
 * 说明:该类负责广场服务器查询应答体解析
 */
public class GetSquareColumnResp extends ApiResponse {

	private static final String CHANNEL_CODE = "channelCode";
	private static final String CHANNEL_NAME = "channelName";
	private static final String CHANNEL_LEVEL = "channelLevel";
	private static final String PARENT_ID = "parentId";
	private static final String SHOW_FLAG = "showFlag";

	@Override
	public Object paser(String response) throws BaseException, JSONException {
		ArrayList<SquareColumnInfo> scis = new ArrayList<SquareColumnInfo>();
		if (paserCode(response)) {
			JSONObject jResponse = new JSONObject(response);
			JSONArray datas = jResponse.getJSONObject("result")
					.getJSONArray("data");
			for (int i = 0; i < datas.length(); i++) {
				JSONObject ele = datas.optJSONObject(i);
				String channelCode = ele.optString(CHANNEL_CODE);
				String channelName = ele.optString(CHANNEL_NAME);
				String channelLevel = ele.optString(CHANNEL_LEVEL);
				String parentId = ele.optString(PARENT_ID);
				String showFlag = ele.optString(SHOW_FLAG);
				// The constructor takes the fields in the order code, name, level, parent id, show
				// flag; absent keys arrive from optString as empty strings.
				SquareColumnInfo sci = new SquareColumnInfo(channelCode,
						channelName, channelLevel, parentId, showFlag);
				scis.add(sci);
			}
		} else {
			scis = null;
		}
		return scis;
	}

}
