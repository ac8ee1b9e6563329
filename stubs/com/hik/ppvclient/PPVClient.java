// Stand-in for the native PPV client, which can't be had here. It reaches devices through a PPV access
// server, and none exists here (the replacement's devices answer through CAS): every connection fails.
package com.hik.ppvclient;

import java.util.List;

public class PPVClient {

	/** The connection's id, or -1: no access server answers. */
	public int PPVConnectDeviceByACS(String serial, ST_ACCESS_SERVER_INFO serverInfo, ProgressNotifyCallBack callBack,
			int timeout, int flag) {
		return -1;
	}

	public boolean PPVFindFile(int deviceId, int channel, int type, ABS_TIME startTime, ABS_TIME stopTime,
			List<ST_FINDFILE> files) {
		return false;
	}

	public boolean PPVDisConnectDevice(int deviceId) {
		return true;
	}
}
