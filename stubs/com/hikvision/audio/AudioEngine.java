// Stand-in for the phone's audio engine (microphone, speaker and codec), a device: its microphone hears the
// file that setMicrophone or the system property "audio.microphone" names, once, then silence, and hands it
// on as it is (the file holds audio in the talk's encoding); the speaker keeps what it is given to play
// (played()).
package com.hikvision.audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class AudioEngine {

	/** setAudioCallBack's types */
	public static final int CAPTURE_DATA = 2;
	public static final int RECORD_DATA = 3;
	public static final int ERROR_INFO = 4;

	private static final int NOT_OPEN = -1;
	/** the microphone hands on a frame of this many bytes every 40 ms (32 kbit/s) */
	private static final int FRAME = 160;
	private static final long FRAME_MILLIS = 40;

	private static String sMicrophone = System.getProperty("audio.microphone");
	private static final ByteArrayOutputStream sPlayed = new ByteArrayOutputStream();

	private boolean mOpen;
	private boolean mPlaying;
	private AudioEngineCallBack.CaptureDataCallBack mCapture;
	private AudioEngineCallBack.RecordDataCallBack mRecord;
	private AudioEngineCallBack.ErrorInfoCallBack mError;
	private Timer mRecorder;

	public AudioEngine(int mode) {
	}

	/** The audio file the microphone hears from the next recording on; null for silence. */
	public static void setMicrophone(String path) {
		sMicrophone = path;
	}

	/** All that the speaker has played. */
	public static byte[] played() {
		synchronized (sPlayed) {
			return sPlayed.toByteArray();
		}
	}

	public int open() {
		mOpen = true;
		return 0;
	}

	public int setAudioParam(AudioCodecParam param, int mode) {
		return mOpen ? 0 : NOT_OPEN;
	}

	public int setAudioCallBack(Object callBack, int type) {
		if (type == CAPTURE_DATA) {
			mCapture = (AudioEngineCallBack.CaptureDataCallBack) callBack;
		} else if (type == RECORD_DATA) {
			mRecord = (AudioEngineCallBack.RecordDataCallBack) callBack;
		} else if (type == ERROR_INFO) {
			mError = (AudioEngineCallBack.ErrorInfoCallBack) callBack;
		}
		return 0;
	}

	public synchronized int startRecord() {
		if (!mOpen) {
			return NOT_OPEN;
		}
		byte[] heard = new byte[0];
		try {
			if (sMicrophone != null) {
				heard = Files.readAllBytes(new File(sMicrophone).toPath());
			}
		} catch (IOException e) {
			if (mError != null) {
				mError.onErrorInfo("microphone", String.valueOf(e));
			}
		}
		final byte[] audio = heard;
		mRecorder = new Timer();
		mRecorder.scheduleAtFixedRate(new TimerTask() {
			int pos;

			public void run() {
				byte[] frame = Arrays.copyOfRange(audio, Math.min(pos, audio.length), pos + FRAME);
				pos += FRAME;
				if (mCapture != null) {
					mCapture.onCaptureDataCallBack(frame.clone(), FRAME);
				}
				if (mRecord != null) {
					mRecord.onRecordDataCallBack(frame, FRAME);
				}
			}
		}, FRAME_MILLIS, FRAME_MILLIS);
		return 0;
	}

	public synchronized int stopRecord() {
		if (mRecorder != null) {
			mRecorder.cancel();
			mRecorder = null;
		}
		return 0;
	}

	public int startPlay() {
		mPlaying = mOpen;
		return mOpen ? 0 : NOT_OPEN;
	}

	public int stopPlay() {
		mPlaying = false;
		return 0;
	}

	/** Plays the audio. */
	public int inputData(byte[] data, int len) {
		if (!mPlaying) {
			return NOT_OPEN;
		}
		synchronized (sPlayed) {
			sPlayed.write(data, 0, len);
		}
		return 0;
	}

	public int close() {
		stopRecord();
		stopPlay();
		mOpen = false;
		return 0;
	}
}
