// Stand-in for the native PPV client, which can't be had here. It reaches a device through the PPV access
// server that the camera's detail names (the replacement), with the device's user name and password, and
// reads its disks' status there; while a disk is being formatted, the status also tells the connection's
// callback the format's progress. Its file search finds nothing: the devices here are searched through CAS.
package com.hik.ppvclient;

import com.alibaba.fastjson.JSONObject;
import com.hik.CASClient.CASClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PPVClient {

	/** onProgressNotifyCallBack's type of a format's progress (the percent done, as text) */
	public static final int NOTIFY_FORMAT_PROGRESS = 1;

	/** A connection to a device: where it goes through, its login, its callback. */
	private static class Connection {
		String server;
		String[] login;
		ProgressNotifyCallBack callBack;
	}

	private final Map<Integer, Connection> connections = new HashMap<Integer, Connection>();
	private int lastId;

	/** The connection's id, or -1 when the access server can't be reached or refuses the login. */
	public int PPVConnectDeviceByACS(String serial, ST_ACCESS_SERVER_INFO serverInfo, ProgressNotifyCallBack callBack,
			int timeout, int flag) {
		Connection connection = new Connection();
		connection.server = "http://" + serverInfo.szAcessServerIP + ":" + serverInfo.nAcessServerPort;
		connection.login = new String[] { "serial", serial, "userName", serverInfo.szUserName, "password",
				serverInfo.szUserPwd };
		connection.callBack = callBack;
		if (ask(connection, "/ppv/connect") == null) {
			return -1;
		}
		synchronized (this) {
			connections.put(++lastId, connection);
			return lastId;
		}
	}

	public boolean PPVGetDiskStatus(int deviceId, ST_DISKSTATUS status) {
		Connection connection = connection(deviceId);
		JSONObject answer = connection == null ? null : ask(connection, "/ppv/diskStatus");
		if (answer == null) {
			return false;
		}
		status.iDiskNum = answer.getIntValue("diskNum");
		status.sDiskStatus = answer.getString("diskStatus");
		status.iFormatRate = answer.getIntValue("formatRate");
		if (status.sDiskStatus.contains("3") && connection.callBack != null) {
			connection.callBack.onProgressNotifyCallBack(deviceId, NOTIFY_FORMAT_PROGRESS,
					String.valueOf(status.iFormatRate).getBytes());
		}
		return true;
	}

	public boolean PPVFindFile(int deviceId, int channel, int type, ABS_TIME startTime, ABS_TIME stopTime,
			List<ST_FINDFILE> files) {
		return false;
	}

	public synchronized boolean PPVDisConnectDevice(int deviceId) {
		return connections.remove(deviceId) != null;
	}

	private synchronized Connection connection(int deviceId) {
		return connections.get(deviceId);
	}

	/** The access server's answer, or null on an error. */
	private static JSONObject ask(Connection connection, String path) {
		try {
			JSONObject answer = CASClient.ask(connection.server + path, connection.login);
			return answer.getIntValue("error") == 0 ? answer : null;
		} catch (IOException e) {
			return null;
		}
	}
}
