// Stand-in for the CAS client's server address, of the native CAS client library that can't be had here.
package com.hik.CASClient;

public class ST_SERVER_INFO {
	public String szServerIP;
	public int nServerPort;
}
