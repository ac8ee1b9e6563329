// Stand-in for the CAS client's display command to a device's channel, of the native CAS client library.
package com.hik.CASClient;

public class ST_DISPLAY_INFO {
	public String szCommand;
	public int iChannel;
	public String szRes;
}
