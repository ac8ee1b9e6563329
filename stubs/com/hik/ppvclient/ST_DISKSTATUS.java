// Stand-in for the PPV client's disk status of a device, of the native PPV client library.
package com.hik.ppvclient;

public class ST_DISKSTATUS {
	public int iDiskNum;
	/** one status a disk, comma-separated: '0' normal, '3' formatting */
	public String sDiskStatus;
	/** percent done of the disk being formatted */
	public int iFormatRate;
}
