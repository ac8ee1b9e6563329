/*
 * Parses a recording-file list response into CloudFile objects carrying just fileId, startTime and
 * endTime. paserCode must accept the reply first, otherwise null is returned, and a missing
 * results array gives an empty list.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.resp.CloudFile;
import com.videogo.openapi.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询录像文件列表
 */
public class GetCloudFileListResp extends BaseResponse {
	public static final String RESULTS = "results";

	public static final String FILECOUNT = "fileCount";

	public static final String FILEID = "fileId";

	public static final String STARTTIME = "startTime";
	
	public static final String ENDTIME = "endTime";
	
	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		List<CloudFile> cloudFileList = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONArray jResultArray = json.optJSONArray(RESULTS);
			cloudFileList = optCloudFileList(jResultArray);
		}

		return cloudFileList;
	}

	/**
	 * A null array returns an empty list; a non-object element makes getJSONObject throw
	 * JSONException.
	 */
	public static List<CloudFile> optCloudFileList(JSONArray array)
			throws JSONException {
		List<CloudFile> list = new ArrayList<CloudFile>();

		if (null != array) {
			for (int i = 0; i < array.length(); i++) {

				CloudFile cloudFile = new CloudFile();
				JSONObject json = array.getJSONObject(i);
				
				cloudFile.setFileId(json.optString(FILEID));
				cloudFile.setStartTime(json.optString(STARTTIME));
				cloudFile.setEndTime(json.optString(ENDTIME));
				// Each file is inserted at the front, which reverses the array order: A, B, C
				// becomes C, B, A.
				list.add(0, cloudFile);
			}
		}

		return list;
	}
}
