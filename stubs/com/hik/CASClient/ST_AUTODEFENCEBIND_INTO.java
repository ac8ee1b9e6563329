// Stand-in for the CAS client's MAC binding of a device's auto defence, of the native CAS client library.
package com.hik.CASClient;

public class ST_AUTODEFENCEBIND_INTO {
	/** 1 bind (or query), 0 unbind */
	public int iStatus;
	public String szMac;
	public String szChannel;
	public String szSubSerial;
}
