// Stand-in for the CAS client's alarm sound of a device, of the native CAS client library.
package com.hik.CASClient;

public class ST_DEV_ALARM_SOUND_INFO {
	public int iEnable;
	public int iSoundType;
	public String szRes;
}
