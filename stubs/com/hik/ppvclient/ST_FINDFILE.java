// Stand-in for the PPV client's found recording, of the native PPV client library.
package com.hik.ppvclient;

public class ST_FINDFILE {
	public ABS_TIME struStartTime = new ABS_TIME();
	public ABS_TIME struStopTime = new ABS_TIME();
	public int iFileType;
	public int iFileSize;
	public String sFileName;
}
