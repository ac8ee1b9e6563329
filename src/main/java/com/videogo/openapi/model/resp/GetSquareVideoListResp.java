/*
 * Parses a square video listing into an ArrayList of SquareVideoInfo, copying each element of
 * result.data into a new bean through ReflectionUtils.convJSONToObject. The list starts empty and
 * becomes null if paserCode rejects the reply, so null means rejected and an empty list means no
 * videos.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.resp.SquareVideoInfo;
import com.videogo.openapi.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 广场视频列表应答体
 * 
 * 说明:该类负责广场服务器查询应答体解析
 */
public class GetSquareVideoListResp extends ApiResponse {

	// 具体栏目下数据返回字段
	private static final String SQUARE_ID = "squareId";
	private static final String VIEWED_COUNT = "viewedCount";
	private static final String LIKE_COUNT = "likeCount";
	private static final String COMMENT_COUNT = "commentCount";
	private static final String COVER_URL = "coverUrl";
	private static final String PLAY_URL = "playUrl";
	private static final String TITLE = "title";
	// 经纬度
	private static final String LONGITUDE = "longitude";
	private static final String LATITUDE = "latitude";
	// 地点
	private static final String ADDRESS = "address";

	@Override
	public Object paser(String response) throws BaseException, JSONException {
		ArrayList<SquareVideoInfo> svlis = new ArrayList<SquareVideoInfo>();
		if (paserCode(response)) {
			JSONObject jResponse = new JSONObject(response);
			JSONArray datas = jResponse.getJSONObject("result")
					.getJSONArray("data");
			// The server URL is read from the EzvizAPI singleton and cut before its first colon,
			// so a value shaped like scheme:rest gives scheme. With no colon, indexOf returns -1
			// and substring throws StringIndexOutOfBoundsException.
			String serverUrl = EzvizAPI.getInstance().getServerUrl();
			int index = serverUrl.indexOf(":");
			String domainString = serverUrl.substring(0, index);
			for (int i = 0; i < datas.length(); i++) {
				JSONObject ele = datas.optJSONObject(i);
				SquareVideoInfo svli = new SquareVideoInfo();
				ReflectionUtils.convJSONToObject(ele, svli);
				svlis.add(svli);
			}
		} else {
			svlis = null;
		}
		return svlis;
	}

}
