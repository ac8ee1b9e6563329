/*
 * Turns a recording-file detail response into a List of CloudFileEx. paser checks the reply with
 * paserCode and passes the optional results array to optCloudFileExList, which sets each field
 * from its JSON key. A rejected reply gives null, and a missing array gives an empty list.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseResponse;
import com.videogo.remoteplayback.CloudFileEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询录像文件详情列表
 */
public class GetCloudFileDetailListResp extends BaseResponse {
	public static final String RESULTS = "results";
	public static final String FILECOUNT = "fileCount";

	public static final String FILEID = "fileId";
	public static final String DEVICESERIAL = "deviceSerial";
	public static final String CAMERANO = "cameraNo";
	public static final String FILETYPE = "fileType";
	public static final String STARTTIME = "startTime";
	public static final String STOPTIME = "stopTime";
	public static final String CLOUDTYPE = "cloudType";
	public static final String FILEINDEX = "fileIndex";
	public static final String OWNERID = "ownerId";
	public static final String CRYPT = "crypt";
	public static final String KEYCHECKSUM = "keyChecksum";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		List<CloudFileEx> cloudFileList = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONArray jResultArray = json.optJSONArray(RESULTS);
			cloudFileList = optCloudFileExList(jResultArray);
		}

		return cloudFileList;
	}

	/**
	 * A null array returns an empty list; a non-object element makes getJSONObject throw
	 * JSONException.
	 */
	public static List<CloudFileEx> optCloudFileExList(JSONArray array)
			throws JSONException {
		List<CloudFileEx> list = new ArrayList<CloudFileEx>();

		if (null != array) {
			for (int i = 0; i < array.length(); i++) {

				CloudFileEx cloudFile = new CloudFileEx();
				JSONObject json = array.getJSONObject(i);

				// Bean names differ from the wire names here: deviceSerial goes to setSerial and
				// cameraNo to setChannelNo.
				cloudFile.setFileId(json.optString(FILEID));
				cloudFile.setSerial(json.optString(DEVICESERIAL));
				// cameraNo defaults to 1 when absent or not numeric, while the other int fields,
				// fileType, cloudType and crypt, default to 0.
				cloudFile.setChannelNo(json.optInt(CAMERANO, 1));

				cloudFile.setFileType(json.optInt(FILETYPE));
				cloudFile.setStartTime(json.optString(STARTTIME));
				cloudFile.setStopTime(json.optString(STOPTIME));
				cloudFile.setCloudType(json.optInt(CLOUDTYPE));
				cloudFile.setFileIndex(json.optString(FILEINDEX));

				cloudFile.setOwnerId(json.optString(OWNERID));
				cloudFile.setCrypt(json.optInt(CRYPT));
				cloudFile.setKeyChecksum(json.optString(KEYCHECKSUM));
				// Inserting at index 0 reverses the server order: elements A, B, C come out as C,
				// B, A.
				list.add(0, cloudFile);
			}
		}

		return list;
	}
}
