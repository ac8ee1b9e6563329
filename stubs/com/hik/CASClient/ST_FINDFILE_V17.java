// Stand-in for the CAS client's found recording, of the native CAS client library.
package com.hik.CASClient;

public class ST_FINDFILE_V17 {
	/** yyyyMMdd'T'HHmmss'Z', local time */
	public String szStartTime;
	public String szStopTime;
	public int iFileSize;
	public int iFileType;
	public String szFileName;
}
