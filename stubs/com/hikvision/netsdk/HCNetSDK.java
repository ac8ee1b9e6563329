// Stand-in for the native net SDK (HCNetSDK), which can't be had here. It searches a device it has logged
// in to, and it logs in to none here (the replacement's devices answer through CAS): a search fails with
// "user does not exist".
package com.hikvision.netsdk;

public class HCNetSDK {

	/** NET_DVR_USERNOTEXIST */
	private static final int USER_NOT_EXIST = 47;

	/** The search's handle, or -1. */
	public int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
		return -1;
	}

	public int NET_DVR_GetLastError() {
		return USER_NOT_EXIST;
	}

	/** 1000 a file found, 1002 still searching, anything else the end; there is no search to go on with. */
	public int NET_DVR_FindNextFile_V30(int findHandle, NET_DVR_FINDDATA_V30 data) {
		return -1;
	}

	public boolean NET_DVR_FindClose_V30(int findHandle) {
		return true;
	}
}
