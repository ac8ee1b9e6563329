/*
 * Extracts the picUrl string from a response once paserCode accepts it. A rejected reply gives
 * null, and a missing picUrl makes getString throw JSONException.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备当前图片应答类
 */
public class GetDevicePictureResp extends BaseResponse {
	public static final String PICURL = "picUrl";
	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		String picUrl = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			picUrl = json.getString(PICURL);
		}
		return picUrl;
	}
}
