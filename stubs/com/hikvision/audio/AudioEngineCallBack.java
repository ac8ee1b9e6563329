// Stand-in for the audio engine's callbacks, of the phone's native audio engine: the microphone's raw audio,
// its recorded (encoded) audio, and errors.
package com.hikvision.audio;

public interface AudioEngineCallBack {

	interface CaptureDataCallBack {
		void onCaptureDataCallBack(byte[] data, int len);
	}

	interface RecordDataCallBack {
		void onRecordDataCallBack(byte[] data, int len);
	}

	interface ErrorInfoCallBack {
		void onErrorInfo(String info, String based);
	}
}
