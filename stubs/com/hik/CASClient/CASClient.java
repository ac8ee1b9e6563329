// Stand-in for the native CAS client, which can't be had here: it asks the CAS server it is given (the
// replacement server, whose camera detail names it) for a device's operation code and the recordings on
// its card, and keeps the server's error as its last error.
package com.hik.CASClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CASClient {

	/** the server could not be reached */
	private static final int CONNECT_FAILED = 209;

	private int lastError;

	/** True when the server gave the first device's operation code and key (into devInfoList). */
	public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode, String[] serials,
			int count, List<ST_DEV_INFO> devInfoList) {
		JSONObject answer = post(server, "/cas/operationCode", "sessionId", sessionId, "serial", serials[0]);
		if (answer == null) {
			return false;
		}
		ST_DEV_INFO info = new ST_DEV_INFO();
		info.szDevSerial = serials[0];
		info.szOperationCode = answer.getString("operationCode");
		info.szKey = answer.getString("key");
		info.enEncryptType = answer.getIntValue("encryptType");
		devInfoList.add(info);
		return true;
	}

	/**
	 * Adds up to max recordings of the span to findFiles: 1 when they were the last, 0 when more follow
	 * (from the last one's stop time), -1 on an error.
	 */
	public int serchRecordFileEx(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO devInfo,
			ST_SEARCH_RECORD_INFO searchInfo, int max, List<ST_FINDFILE_V17> findFiles, boolean byServer) {
		JSONObject answer = post(server, "/cas/searchRecord", "sessionId", sessionId, "serial", searchInfo.szDevSerial,
				"operationCode", devInfo.szOperationCode, "startTime", searchInfo.szStartTime, "stopTime",
				searchInfo.szStopTime, "max", String.valueOf(max));
		if (answer == null) {
			return -1;
		}
		JSONArray files = answer.getJSONArray("files");
		for (int i = 0; i < files.size(); i++) {
			ST_FINDFILE_V17 file = new ST_FINDFILE_V17();
			file.szStartTime = files.getJSONObject(i).getString("startTime");
			file.szStopTime = files.getJSONObject(i).getString("stopTime");
			file.szFileName = files.getJSONObject(i).getString("fileName");
			findFiles.add(file);
		}
		return answer.getBooleanValue("last") ? 1 : 0;
	}

	public int getLastError() {
		return lastError;
	}

	/** The server's answer, or null with the last error set. */
	private JSONObject post(ST_SERVER_INFO server, String path, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL("http://" + server.szServerIP + ":" + server.nServerPort
					+ path).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			JSONObject answer = JSON.parseObject(conn.getInputStream(), JSONObject.class);
			if (answer.getIntValue("error") != 0) {
				lastError = answer.getIntValue("error");
				return null;
			}
			return answer;
		} catch (IOException e) {
			lastError = CONNECT_FAILED;
			return null;
		}
	}
}
