// Stand-in for the native CAS client's session callback: a session's data (a download's bytes and end, a
// talk's audio) and its messages.
package com.hik.CASClient;

public interface CASClientCallback {
	void onDataCallBack(int sessionhandle, int useId, int datatype, byte[] data, int len);

	void onMessageCallBack(int sessionhandle, int opt, int userdata, int param1, int param2, int param3);
}
