/*
 * Parses a video-file status response: after paserCode accepts it, the required videoInfo object
 * is copied into a new VideoInfo through ReflectionUtils.convJSONToObject. A rejected reply gives
 * null, and a missing videoInfo throws JSONException.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.bean.resp.VideoInfo;
import com.videogo.openapi.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前视频文件状态应答类
 */
public class GetDeviceVideoInfoResp extends BaseResponse {
	public static final String VIDEOINFO = "videoInfo";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		VideoInfo videoInfo = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONObject jVideoInfo = json.getJSONObject(VIDEOINFO);
			videoInfo = new VideoInfo();
			ReflectionUtils.convJSONToObject(jVideoInfo, videoInfo);
		}

		return videoInfo;
	}
}
