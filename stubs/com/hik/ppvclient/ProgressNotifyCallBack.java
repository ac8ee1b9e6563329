// Stand-in for the PPV client's progress callback, of the native PPV client library.
package com.hik.ppvclient;

public interface ProgressNotifyCallBack {
	void onProgressNotifyCallBack(int iDevID, int iNotifyType, byte[] pData);
}
