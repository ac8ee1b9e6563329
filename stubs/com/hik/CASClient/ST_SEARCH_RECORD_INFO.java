// Stand-in for the CAS client's recording search conditions, of the native CAS client library.
package com.hik.CASClient;

public class ST_SEARCH_RECORD_INFO {
	public int iChannelNo;
	public String szDevSerial;
	public int iRecordType;
	public String szRes;
	public int iSearchType;
	/** yyyyMMdd'T'HHmmss'Z', local time */
	public String szStartTime;
	public String szStopTime;
}
