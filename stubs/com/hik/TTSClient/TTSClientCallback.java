// Stand-in for the native talk client's callback: the audio the device says back, and the talk's messages.
package com.hik.TTSClient;

public interface TTSClientCallback {
	void onDataCallBack(byte[] data, int len);

	void onMessageCallBack(int code);
}
