// Stand-in for the native CAS client, which can't be had here: it asks the CAS server it is given (the
// replacement server, whose camera detail names it) for a device's operation code, the recordings on its
// card, its settings, disks and upgrade, a file of the cloud's (a message left on a device) and a voice talk
// with it, and keeps the server's error as its last error. A session hands a download's data and a talk's
// audio from the device to its callback.
package com.hik.CASClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CASClient {

	/** the server could not be reached */
	private static final int CONNECT_FAILED = 209;

	/** a session's data types: audio (a talk's, a left message's), the end of a download */
	private static final int AUDIO_DATA = 3;
	private static final int DOWNLOAD_END = 200;

	/** A session: its callback, and the talk it has open on a server. */
	private static class Session {
		CASClientCallback callback;
		ST_SERVER_INFO server;
		String talk;
	}

	private int lastError;
	private final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
	private int lastSession;

	/** A new session whose data and messages go to the callback: its handle. */
	public synchronized int createSession(CASClientCallback callback) {
		Session session = new Session();
		session.callback = callback;
		sessions.put(++lastSession, session);
		return lastSession;
	}

	public synchronized boolean destroySession(int handle) {
		return sessions.remove(handle) != null;
	}

	/**
	 * Asks the cloud's server for a file (a message left on a device); true when it sends it: its bytes then
	 * come to the session's callback as audio data, then the download's end.
	 */
	public boolean cloudDownloadStart(final int handle, ST_SERVER_INFO server, ST_CLOUDREPLAY_INFO info) {
		if (server == null) {
			lastError = CONNECT_FAILED;
			return false;
		}
		JSONObject answer = post(server, "/cas/cloudReplay", "clientSession", info.szClientSession, "serial",
				info.szCamera, "fileId", info.szFileID);
		if (answer == null) {
			return false;
		}
		final byte[] data = answer.getBytes("data");
		final CASClientCallback callback = session(handle).callback;
		new Thread() {
			public void run() {
				callback.onDataCallBack(handle, 0, AUDIO_DATA, data, data.length);
				callback.onDataCallBack(handle, 0, DOWNLOAD_END, null, 0);
			}
		}.start();
		return true;
	}

	/** Stops the session's download: the file came whole, so what is left is its session. */
	public synchronized boolean cloudDownloadStop(int handle) {
		return sessions.containsKey(handle);
	}

	/** Opens a voice talk with the stream's device over the session: the device's audio encoding, or -1. */
	public int voiceTalkStartEx(int handle, ST_STREAM_INFO stream, int streamMethod, int flag) {
		ST_SERVER_INFO server = new ST_SERVER_INFO();
		server.szServerIP = stream.szServerIP;
		server.nServerPort = stream.nServerPort;
		JSONObject answer = post(server, "/cas/talk", "sessionId", stream.szClientSession, "serial", stream.szDevSerial,
				"operationCode", stream.szOperationCode, "channel", String.valueOf(stream.iChannel));
		if (answer == null) {
			return -1;
		}
		Session session = session(handle);
		session.server = server;
		session.talk = answer.getString("talk");
		return answer.getIntValue("encodeType");
	}

	/** Sends audio to the session's talk; what the device says back comes to the session's callback. */
	public boolean voiceTalkInputDataEx(int handle, byte[] data, int len, int cmd) {
		Session session = session(handle);
		JSONObject answer = post(session.server, "/talk/send", "talk", session.talk, "data",
				Base64.getEncoder().encodeToString(Arrays.copyOf(data, len)));
		if (answer == null) {
			return false;
		}
		byte[] back = answer.getBytes("data");
		session.callback.onDataCallBack(handle, 0, AUDIO_DATA, back, back.length);
		return true;
	}

	public boolean voiceTalkStop(int handle) {
		Session session = session(handle);
		return post(session.server, "/talk/stop", "talk", session.talk) != null;
	}

	/** Sets the device's alarm sound (ST_DEV_ALARM_SOUND_INFO). */
	public boolean setAlarmSound(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo,
			ST_DEV_ALARM_SOUND_INFO sound, boolean byServer) {
		return post(server, "/cas/alarmSound", "sessionId", sessionId, "serial", devInfo.szDevSerial, "operationCode",
				devInfo.szOperationCode, "enable", String.valueOf(sound.iEnable), "soundType",
				String.valueOf(sound.iSoundType)) != null;
	}

	/** Whether the MAC is bound to the device's auto defence: 1 bound, 0 not, -1 on an error. */
	public int queryBindBossMAC(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo,
			ST_AUTODEFENCEBIND_INTO bindInfo, boolean byServer) {
		JSONObject answer = bossMac(sessionId, server, devInfo, bindInfo, "query");
		return answer == null ? -1 : answer.getIntValue("status");
	}

	/** Binds (iStatus 1) or unbinds (0) the MAC to the device's auto defence. */
	public boolean bindBossMAC(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo,
			ST_AUTODEFENCEBIND_INTO bindInfo, boolean byServer) {
		return bossMac(sessionId, server, devInfo, bindInfo, "bind") != null;
	}

	private JSONObject bossMac(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo,
			ST_AUTODEFENCEBIND_INTO bindInfo, String action) {
		return post(server, "/cas/bossMac", "sessionId", sessionId, "serial", devInfo.szDevSerial, "operationCode",
				devInfo.szOperationCode, "action", action, "status", String.valueOf(bindInfo.iStatus), "mac",
				bindInfo.szMac, "channel", bindInfo.szChannel, "subSerial", bindInfo.szSubSerial);
	}

	/** Sends a display command (a flip of the picture) to the device's channel. */
	public boolean displayCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo, ST_DISPLAY_INFO display,
			boolean byServer) {
		return post(server, "/cas/display", "sessionId", sessionId, "serial", devInfo.szDevSerial, "operationCode",
				devInfo.szOperationCode, "command", display.szCommand, "channel", String.valueOf(display.iChannel)) != null;
	}

	/** Adds the device's disks to storages. */
	public boolean getDevStorageStatus(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo,
			List<ST_STORAGE_STATUS> storages, boolean byServer) {
		JSONObject answer = post(server, "/cas/storage", "sessionId", sessionId, "serial", devInfo.szDevSerial,
				"operationCode", devInfo.szOperationCode);
		if (answer == null) {
			return false;
		}
		JSONArray disks = answer.getJSONArray("disks");
		for (int i = 0; i < disks.size(); i++) {
			ST_STORAGE_STATUS storage = new ST_STORAGE_STATUS();
			storage.szStorageIndex = disks.getJSONObject(i).getString("index");
			storage.szStatus = disks.getJSONObject(i).getString("status");
			storage.nFormatingRate = disks.getJSONObject(i).getIntValue("formatRate");
			storage.nCapacity = disks.getJSONObject(i).getIntValue("capacity");
			storage.szStorageType = disks.getJSONObject(i).getString("type");
			storages.add(storage);
		}
		return true;
	}

	/** Starts formatting the device's disk. */
	public boolean formatDisk(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO devInfo, int diskNo,
			boolean byServer) {
		return post(server, "/cas/formatDisk", "sessionId", sessionId, "serial", devInfo.szDevSerial, "operationCode",
				devInfo.szOperationCode, "disk", String.valueOf(diskNo)) != null;
	}

	/** Has the device take the version the cloud offers it. */
	public boolean devUpgrade(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo, boolean byServer) {
		return post(server, "/cas/upgrade", "sessionId", sessionId, "serial", devInfo.szDevSerial, "operationCode",
				devInfo.szOperationCode) != null;
	}

	private synchronized Session session(int handle) {
		return sessions.get(handle);
	}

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
			JSONObject answer = ask("http://" + server.szServerIP + ":" + server.nServerPort + path, pairs);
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

	/** Posts the name/value pairs as a form to the URL: the server's JSON answer (the talk and PPV clients' too). */
	public static JSONObject ask(String url, String... pairs) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return JSON.parseObject(conn.getInputStream(), JSONObject.class);
	}
}
