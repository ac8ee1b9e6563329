// Stand-in for the CAS client's stream of a device's channel (where its CAS server is, the device's operation
// code and key, the client's session), of the native CAS client library.
package com.hik.CASClient;

public class ST_STREAM_INFO {
	public String szDevSerial;
	public int iChannel;
	public int iStreamType;
	public String szOperationCode;
	public String szKey;
	public String szServerIP;
	public int nServerPort;
	public String szClientSession;
}
