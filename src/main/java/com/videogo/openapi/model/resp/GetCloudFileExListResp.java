/*
 * Parses a recording-file list response into CloudFileEx objects filled by
 * ReflectionUtils.convJSONToObject. After paserCode accepts the reply, the results array is
 * required, so a missing array throws JSONException. A rejected reply gives null.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.ReflectionUtils;
import com.videogo.openapi.model.BaseResponse;
import com.videogo.remoteplayback.CloudFileEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询录像文件列表扩展
 */
public class GetCloudFileExListResp extends BaseResponse {
	public static final String RESULTS = "results";
	public static final String FILECOUNT = "fileCount";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		List<CloudFileEx> cloudFileList = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONArray jResultArray = json.getJSONArray(RESULTS);
			cloudFileList = optCloudFileExList(jResultArray);
		}

		return cloudFileList;
	}

	/**
	 * Can also be called directly; a null array gives an empty list.
	 */
	public static List<CloudFileEx> optCloudFileExList(JSONArray array)
			throws JSONException {
		List<CloudFileEx> list = new ArrayList<CloudFileEx>();

		if (null != array) {
			for (int i = 0; i < array.length(); i++) {

				JSONObject json = array.getJSONObject(i);
				CloudFileEx cloudFile = new CloudFileEx();
				ReflectionUtils.convJSONToObject(json, cloudFile);
				// Adding at index 0 reverses the server order, so an array A, B, C becomes the
				// list C, B, A.
				list.add(0, cloudFile);
			}
		}

		return list;
	}
}
