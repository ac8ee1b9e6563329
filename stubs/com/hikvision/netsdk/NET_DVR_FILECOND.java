// Stand-in for the net SDK's recording search conditions, of the native net SDK.
package com.hikvision.netsdk;

public class NET_DVR_FILECOND {
	public int lChannel;
	public int dwFileType;
	public int dwIsLocked;
	public int dwUseCardNo;
	public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
	public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
