// Stand-in for the CAS client's request of a file kept by the cloud, of the native CAS client library.
package com.hik.CASClient;

public class ST_CLOUDREPLAY_INFO {
	public String szAuthorization;
	public String szFileID;
	public String szOffsetTime;
	public int iFrontType;
	public String szBeginTime;
	public String szEndTime;
	/** the device's serial */
	public String szCamera;
	/** the client's session: "...#" and the access token */
	public String szClientSession;
	public int iFileType;
	public int iStreamType;
}
