/*
 * Runs a two-way voice session with a camera over one of two transports chosen by realPlayType:
 * types 1 and 4 use a CASClient session, and types 2 and 3 use a TTSClient talk handle. A start
 * method first opens the transport, then opens the AudioEngine, registers this object for its
 * callbacks, starts recording and playback, and only then sets mIsTalking. Recorded audio goes
 * from onRecordDataCallBack through sendVoiceData to the transport, and remote audio goes from
 * either onDataCallBack through processRemoteVoiceData into the engine. Failures and volume levels
 * reach the Handler as messages 114 and 116. Reconnects run on a single-thread executor and are
 * capped by mRetryCount, while a one-second timer watches for remote data to stop arriving.
 */
package com.videogo.voicetalk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.TTSClient.TTSClient;
import com.hik.TTSClient.TTSClientCallback;
import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.TTSClientSDKException;
import com.videogo.main.AppManager;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceTalk implements CASClientCallback, TTSClientCallback,
		AudioEngineCallBack.CaptureDataCallBack, AudioEngineCallBack.ErrorInfoCallBack,
		AudioEngineCallBack.RecordDataCallBack {
	private static final String TAG = "VoiceTalk";

	/**
	 * The reconnect timer ticks every 1000 ms and each valid remote packet resets the count, so
	 * going past 10 means about 10 seconds without remote audio.
	 */
	private static final int VOICE_CONNECT_TIMEOUT = 10; // 次

	private AudioCodecParam mAudioCodecParam = null;
	private AudioEngine mAudioEngine = null;
	private boolean mIsTalking = false;
	private CASClient mCASClient = null;
	private TTSClient mTTSClient = null;
	/**
	 * -1 means no CAS session is open; stopCasVoiceCom restores this value.
	 */
	private int mSessionHandle = -1;
	/**
	 * 0 means no TTS talk handle is open; stopTtsVoiceCom restores this value.
	 */
	private int mTTSHandle = 0;
	/**
	 * Set only by the start methods; 1 or 4 routes sending, stopping and reconnecting through
	 * CASClient, and 2 or 3 through TTSClient.
	 */
	private int mRealPlayType = 0;
	private Handler mHandler = null;
	/**
	 * Command value attached to outgoing audio; it holds 16896 or 16897, and when it is 16897
	 * sendVoiceData zeroes each buffer before sending.
	 */
	private int mCmdType = 16897;
	/**
	 * Last command actually sent; the start methods reset it to 0 so the next packet is treated as
	 * a change of command.
	 */
	private int mCurrentCmdType = 0;
	/**
	 * Set from outside through setStopStatus; the start methods check it between steps and most
	 * callbacks return early while it is true.
	 */
	private boolean mStoped = false;
	private CameraInfoEx mCameraInfoEx = null;
	private DeviceInfoEx mDeviceInfoEx = null;
	private ST_STREAM_INFO mStreamInfo = null;
	private String mTTSUrl = null;
	private boolean mReportTalkVolume = false;
	/**
	 * Flips on every capture buffer, so volume is measured on every other buffer only.
	 */
	private boolean mProcessAudio = true;
	private ExecutorService mSingleThreadExecutor = null;
	private VoiceTalkManager mVoiceTalkManager = null;
	/**
	 * Counts reconnect attempts; only processRemoteVoiceData resets it, so it grows across
	 * restarts until remote audio flows again.
	 */
	private int mRetryCount = 0;
	private Context mContext = null;

	private PlayTimeInfo mPlayTimeInfo = null;

	private Timer mReconnTimer = null;
	private TimerTask mReconnTimerTask = null;
	private int mReconn = 0;

	private Timer mUpdateTimer = null;
	private TimerTask mUpdateTimerTask = null;
	/**
	 * Fixed 252-byte buffer that the update timer sends every 200 ms.
	 */
	private byte[] data = new byte[252];
	private int len = 252;

	/**
	 * Takes the shared SDK clients from AppManager; the codec type, sample rate and bit rate set
	 * here are defaults that the start path overwrites from the encode type the transport returns.
	 */
	public VoiceTalk(Context context, VoiceTalkManager voiceTalkManager) {
		mContext = context;
		mVoiceTalkManager = voiceTalkManager;
		mCASClient = AppManager.getInstance().getCASClientSDKInstance();
		mTTSClient = AppManager.getInstance().getTTSClientSDKInstance();

		mAudioCodecParam = new AudioCodecParam();
		mAudioCodecParam.nCodecType = 2;
		mAudioCodecParam.nBitWidth = 2;
		mAudioCodecParam.nSampleRate = 8000;
		mAudioCodecParam.nChannel = 2;
		mAudioCodecParam.nBitRate = 32000;
		mAudioCodecParam.nVolume = 100;

		mAudioEngine = new AudioEngine(3);

		mPlayTimeInfo = new PlayTimeInfo();
	}

	public PlayTimeInfo getPlayTimeInfo() {
		return mPlayTimeInfo;
	}

	/**
	 * Recorded buffers are forwarded only while talking and not stopped.
	 */
	@Override
	public void onRecordDataCallBack(byte[] data, int len) {
		if (!mStoped && mIsTalking) {
			LogUtil.infoLog(TAG, "onRecordDataCallBack len:" + len);
			LogUtil.infoLog(TAG, "onRecordDataCallBack data:" + data[0] + data[1] + data[2] + data[3]);
			sendVoiceData(data, len);
		} else {
			LogUtil.debugLog(TAG, "onRecordDataCallBack return");
		}
	}

	/**
	 * With reporting on, buffers 1, 3, 5 and so on are measured and 2, 4, 6 only flip the flag
	 * back.
	 */
	@Override
	public void onCaptureDataCallBack(byte[] data, int len) {
		if (mReportTalkVolume) {
			if (mProcessAudio) {
				processLocalAudioData(data, len);
				mProcessAudio = false;
			} else {
				mProcessAudio = true;
			}
		}
	}

	@Override
	public void onErrorInfo(String info, String based) {
		LogUtil.errorLog(TAG, "onErrorInfo:" + info + "," + based);
	}

	
	/**
	 * Until a handler is set, sendMessage drops every report.
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	

	public void setReportTalkVolume(boolean report) {
		mReportTalkVolume = report;
	}


	/**
	 * Has an effect only when a device is known and its support-talk value is not 1; for either
	 * transport, true selects 16896 and false selects 16897, and the next sendVoiceData picks up
	 * the change.
	 */
	public void setVoiceTalkStatus(boolean start) {
		if (mDeviceInfoEx != null
				&& mDeviceInfoEx.getSupportTalk() != 1) {
			if ((mRealPlayType == 1)
					|| (mRealPlayType == 4)) {
				if (start) {
					mCmdType = 16896;
				} else {
					mCmdType = 16897;
				}
			} else if ((mRealPlayType == 2)
					|| (mRealPlayType == 3)) {
				if (start) {
					mCmdType = 16896;
				} else {
					mCmdType = 16897;
				}
			}
		}
		LogUtil.infoLog(TAG, "setVoiceTalkButton mCmdType:" + mCmdType);
	}


	public void setStopStatus(boolean stopStatus) {
		LogUtil.infoLog(TAG, "setStopStatus:" + stopStatus);
		mStoped = stopStatus;
	}


	/**
	 * Requires that no talk is active, that cameraInfo is not null and that realPlayType is 1 or
	 * 4, otherwise it throws 400025. If mStoped turns true partway through, the method returns
	 * without an exception and mIsTalking stays false.
	 */
	public void startCasVoiceTalk(CameraInfoEx cameraInfo,
			DeviceInfoEx deviceInfo, ST_STREAM_INFO streamInfo, int realPlayType)
			throws InnerException, CASClientSDKException {
		if (mIsTalking) {
			throw new InnerException("mIsTalking is true",
					400025);
		}
		if (cameraInfo == null) {
			throw new InnerException("cameraInfoEx == null",
					400025);
		}
		if (realPlayType != 1
				&& realPlayType != 4) {
			throw new InnerException("realPlayType is " + realPlayType,
					400025);
		}
		mCameraInfoEx = cameraInfo;
		mDeviceInfoEx = deviceInfo;
		mRealPlayType = realPlayType;
		mStreamInfo = streamInfo;

		// Devices reporting support-talk 1 start on 16896; all others start on 16897 until
		// setVoiceTalkStatus(true).
		if (mDeviceInfoEx.getSupportTalk() == 1) {
			mCmdType = 16896;
		} else {
			mCmdType = 16897;
		}
		// Forces the first packet to be treated as a command change in sendVoiceData.
		mCurrentCmdType = 0;

		// 请求语音对讲会话
		if (!mStoped) {
			startCasVoiceCom();

			if (!mStoped) {
				int iRet = 0;
				if (mAudioEngine == null) {
					throw new InnerException("AudioEngine not init",
							400029);
				}
				// The engine opens only after the session exists, so each failure path below
				// closes both before throwing its own code: 400027 for open, 400026 for record
				// setup, 400016 for play setup.
				iRet = mAudioEngine.open();
				if (iRet != 0) {
					closeAudioEngine();
					stopCasVoiceCom();

					throw new InnerException(String.valueOf(iRet),
							400027);
				}

				LogUtil.infoLog(TAG, "startCasVoiceTalk setAudioParam");
				// mAudioCodecParam already holds the values startCasVoiceCom derived from the
				// negotiated encode type.
				mAudioEngine.setAudioParam(mAudioCodecParam,
						1);

				LogUtil.infoLog(TAG, "startCasVoiceTalk setAudioCallBack");
				// The record-side steps form a chain in which each call runs only if the previous
				// one returned 0, so the first nonzero result becomes the exception message.
				iRet = mAudioEngine.setAudioCallBack(this,
						2);
				if (iRet == 0)
					iRet = mAudioEngine.setAudioCallBack(this,
							3);

				if (iRet == 0) {
					LogUtil.infoLog(TAG, "startCasVoiceTalk startRecord");
					iRet = mAudioEngine.startRecord();
				}

				if (iRet != 0) {
					closeAudioEngine();
					stopCasVoiceCom();

					throw new InnerException(String.valueOf(iRet),
							400026);
				}

				if (!mStoped) {
					if (iRet == 0) {
						iRet = mAudioEngine.setAudioParam(mAudioCodecParam,
								2);
					}

					if (iRet == 0) {
						iRet = mAudioEngine.setAudioCallBack(this,
								4);
					}

					if (iRet == 0) {
						LogUtil.infoLog(TAG, "startCasVoiceTalk startPlay");
						iRet = mAudioEngine.startPlay();
					}

					if (iRet != 0) {
						closeAudioEngine();
						stopCasVoiceCom();

						throw new InnerException(String.valueOf(iRet),
								400016);
					}

					// Set only after both recording and playback started, because the callbacks
					// treat it as the sign that the engine is ready.
					mIsTalking = true;
				}
			}
		}
	}

	@Override
	public void onDataCallBack(int sessionhandle, final int useId, int datatype,
			final byte[] pDataBuffer, final int iDataSize) {
		LogUtil.infoLog(TAG, "onDataCallBack:" + sessionhandle + ", " + datatype
				+ ", " + iDataSize);
		// Only data type 3 is played; other types are logged and dropped.
		if (datatype == 3) {
			processRemoteVoiceData(pDataBuffer, iDataSize);
		}
	}

	@Override
	public void onMessageCallBack(int sessionhandle, final int opt, int userdata,
			final int param1, int param2, int param3) {
		LogUtil.infoLog(TAG, "onMessageCallBack:" + sessionhandle + ", " + opt
				+ ", " + param1 + ", " + param2 + ", " + param3);
		if (mStoped || !mIsTalking) {
			return;
		}

		// Only option 20 is handled. param1 0 reports 380127 right away. For 101 to 103, a restart
		// is tried until two retries have been made, and after that the error is reported as
		// param1 + 382000, for example 102 becomes 382102, with the retry count in arg2.
		if (opt == 20) {
			if (param1 == 0) {
				sendMessage(114,
						380127, 0,
						String.valueOf(param2));
			} else if (param1 == 101
					|| param1 == 103
					|| param1 == 102) {
				// 重试次数用完后才报告连接失败
				if (mRetryCount >= 2) {
					sendMessage(114,
							param1 + 382000, mRetryCount, String.valueOf(param2));
				} else {
					handleRestartVoiceTalk();
				}
			}
		}
	}

	/**
	 * The task calls a stop method that shuts down and clears this executor; shutdown does not
	 * interrupt the running task, so it goes on to restart, and the next restart creates a new
	 * executor.
	 */
	private void handleRestartVoiceTalk() {
		// 在单独线程中重连
		if (mSingleThreadExecutor == null) {
			mSingleThreadExecutor = Executors.newSingleThreadExecutor();
		}
		mSingleThreadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				if (mRealPlayType == 1
						|| mRealPlayType == 4) {
					// 关闭老的语音对讲
					stopCasVoiceTalk();
					//休眠
					try {
						// A one-second pause between closing the old session and opening the new
						// one.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 开始新的语音对讲
					mRetryCount++;
					try {
						mVoiceTalkManager.startCasVoiceTalk();
					} catch (BaseException e) {
						e.printStackTrace();
						// A failed restart is reported at once with the exception's code instead
						// of being retried.
						sendMessage(114,
								e.getErrorCode(), mRetryCount, null);
					}
				} else if (mRealPlayType == 2
						|| mRealPlayType == 3) {
					stopTtsVoiceTalk();
					//休眠
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 开始新的语音对讲
					mRetryCount++;
					try {
						mVoiceTalkManager.startRtspVoiceTalk();
					} catch (BaseException e) {
						e.printStackTrace();
						sendMessage(114,
								e.getErrorCode(), mRetryCount, null);
					}
				}
			}
		});
	}

	
	/**
	 * Same sequence and error codes as startCasVoiceTalk, but it requires realPlayType 2 or 3 and
	 * opens a TTSClient talk on url instead of a CAS session.
	 */
	public void startTtsVoiceTalk(CameraInfoEx cameraInfo,
			DeviceInfoEx deviceInfo, String url, int realPlayType)
			throws InnerException, TTSClientSDKException {
		if (mIsTalking) {
			throw new InnerException("mIsTalking is true",
					400025);
		}
		if (cameraInfo == null) {
			throw new InnerException("cameraInfoEx == null",
					400025);
		}
		if (realPlayType != 3
				&& realPlayType != 2) {
			throw new InnerException("realPlayType is " + realPlayType,
					400025);
		}
		mCameraInfoEx = cameraInfo;
		mDeviceInfoEx = deviceInfo;
		mRealPlayType = realPlayType;
		mTTSUrl = url;

		if (mDeviceInfoEx.getSupportTalk() == 1) {
			mCmdType = 16896;
		} else {
			mCmdType = 16897;
		}
		mCurrentCmdType = 0;

		// 请求语音对讲会话
		if (!mStoped) {
			startTtsVoiceCom();

			if (!mStoped) {
				// mAudioCodecParam was just updated by startTtsVoiceCom from the value that
				// startTalkEx returned.
				int iRet = mAudioEngine.open();
				if (iRet != 0) {
					closeAudioEngine();
					stopTtsVoiceCom();

					throw new InnerException(String.valueOf(iRet),
							400027);
				}

				LogUtil.infoLog(TAG, "startTtsVoiceTalk setAudioParam");
				mAudioEngine.setAudioParam(mAudioCodecParam,
						1);

				LogUtil.infoLog(TAG, "startTtsVoiceTalk setAudioCallBack");
				iRet = mAudioEngine.setAudioCallBack(this,
						2);

				if (iRet == 0)
					iRet = mAudioEngine.setAudioCallBack(this,
							3);

				if (iRet == 0) {
					LogUtil.infoLog(TAG, "startTtsVoiceTalk startRecord");
					iRet = mAudioEngine.startRecord();
				}

				if (iRet != 0) {
					closeAudioEngine();
					stopTtsVoiceCom();

					throw new InnerException(String.valueOf(iRet),
							400026);
				}

				// Playback setup runs only if no stop was requested while recording was starting.
				if (!mStoped) {
					if (iRet == 0)
						iRet = mAudioEngine.setAudioParam(mAudioCodecParam,
								2);

					if (iRet == 0)
						iRet = mAudioEngine.setAudioCallBack(this,
								4);

					if (iRet == 0) {
						LogUtil.infoLog(TAG, "startTtsVoiceTalk startPlay");
						iRet = mAudioEngine.startPlay();
					}

					if (iRet != 0) {
						closeAudioEngine();
						stopTtsVoiceCom();

						throw new InnerException(String.valueOf(iRet),
								400016);
					}

					mIsTalking = true;
				}
			}
		}
	}

	@Override
	public void onDataCallBack(final byte[] pDataBuffer, final int iDataSize) {
		LogUtil.infoLog(TAG, "onDataCallBack:" + iDataSize);
		// Unlike the CAS callback, every buffer is passed on without a type filter.
		processRemoteVoiceData(pDataBuffer, iDataSize);
	}

	@Override
	public void onMessageCallBack(final int code) {
		if (mStoped || !mIsTalking) {
			return;
		}

		// The SDK code is offset by 360000; code 7 gives 360007, which is reported at once
		// whatever the retry count, while other codes are retried until mRetryCount reaches 2.
		int errorCode = code + 360000;
		if ((mRetryCount >= 2)
				|| (errorCode == 360007)) {
			sendMessage(114, errorCode,
					mRetryCount, null);
		} else {
			handleRestartVoiceTalk();
		}
	}

	/**
	 * Playback stops before recording and both stop before close; the engine object is kept so a
	 * later start can open it again.
	 */
	private void closeAudioEngine() {
		if (mAudioEngine != null) {
			mAudioEngine.stopPlay();
			mAudioEngine.stopRecord();
			mAudioEngine.close();
		}
	}

	/**
	 * Clearing the field lets handleRestartVoiceTalk create a fresh executor later.
	 */
	private void shutdownThreadExecutor() {
		if (mSingleThreadExecutor != null) {
			if (!mSingleThreadExecutor.isShutdown()) {
				mSingleThreadExecutor.shutdown();
			}
			mSingleThreadExecutor = null;			
		}
	}

	public void stopCasVoiceTalk() {
		// Cleared first so that callbacks arriving during teardown return early instead of
		// touching a closing engine or session.
		mIsTalking = false;
		stopReconnTimer();//停止重连定时器
		// 关闭重连处理线程
		shutdownThreadExecutor();
		// 关闭音频引擎
		closeAudioEngine();
		// 关闭语音对讲连接
		stopCasVoiceCom();
	}

	/**
	 * Same teardown order as stopCasVoiceTalk; neither method resets mRetryCount.
	 */
	public void stopTtsVoiceTalk() {
		mIsTalking = false;
		stopReconnTimer();
		// 关闭重连处理线程
		shutdownThreadExecutor();
		// 关闭音频引擎
		closeAudioEngine();
		// 关闭语音对讲连接
		stopTtsVoiceCom();
	}

	private void processRemoteVoiceData(byte[] pDataBuffer, int iDataSize) {
		// Counters reset before the stopped check, so any incoming data, even while stopped,
		// counts as the connection being alive.
		mRetryCount = 0;
		mReconn = 0;

		mPlayTimeInfo.setBodyTime();
		mPlayTimeInfo.setTotalTime();

		if (mStoped || !mIsTalking) {
			LogUtil.infoLog(TAG, "processRemoteVoiceData return");
			return;
		}

		// A buffer whose first four bytes are all 0 is neither played nor used to start the timer;
		// for example, 0,0,0,5 is accepted and 0,0,0,0 is not.
		if (pDataBuffer != null
				&& iDataSize >= 4
				&& (pDataBuffer[0] != 0 || pDataBuffer[1] != 0
						|| pDataBuffer[2] != 0 || pDataBuffer[3] != 0)) {
			// 此处启动语音对讲重连的启动计时
			if (mReconnTimer == null) {
				// Started only on the first valid packet; after the timer task cancels itself
				// mReconnTimer stays set, so it is not restarted until stopReconnTimer clears it.
				startReconnTimer();
			}

			// On support-talk 3 devices, remote audio is not played while the local command is
			// 16896.
			if ((mDeviceInfoEx.getSupportTalk() == 3)
					&& (mCmdType == 16896)) {
				LogUtil.infoLog(TAG, "processRemoteVoiceData press");
			} else {
				// 音频引擎送显
				LogUtil.infoLog(TAG, "processRemoteVoiceData inputData:" + iDataSize + ", " + pDataBuffer[0]
								+ pDataBuffer[1] + pDataBuffer[2] + pDataBuffer[3]);
				int ret = mAudioEngine.inputData(pDataBuffer, iDataSize);
				if (ret != 0) {
					LogUtil.infoLog(TAG, "processRemoteVoiceData fail");
				}
			}
		} else {
			LogUtil.debugLog(TAG, "processRemoteVoiceData data null");
		}
	}

	private void processLocalAudioData(byte[] pDataBuffer, int iDataSize) {
		if (mStoped || !mIsTalking) {
			LogUtil.infoLog(TAG, "processLocalAudioData return");
			return;
		}
		if (iDataSize <= 0 || pDataBuffer == null) {
			LogUtil.debugLog(TAG, "processLocalAudioData iDataSize is 0");
			return;
		}

		// Volume is reported in arg1 of message 116 only while the command is 16896.
		if (mCmdType == 16896) {
			// 报告音量
			int iVolume = Utils.getVoiceVolume(pDataBuffer, iDataSize);
			sendMessage(116, iVolume, 0,
					null);
		}
	}

	private void startCasVoiceCom() throws CASClientSDKException {
		int errorCode = 0;
		// An existing session is reused; a new one is created only when the handle is -1, and a
		// failed creation throws 380000 plus the SDK's last error.
		if (mSessionHandle == -1) {
			mSessionHandle = mCASClient.createSession(this);
			errorCode = 380000 + mCASClient.getLastError();
		}

		if (mSessionHandle == -1) {
			throw new CASClientSDKException("startVoiceCom fail", errorCode);
		}

		// 开始语音对讲
		int iStreamMethod = 1;
		int iFlag = 1;
		int ret = mCASClient.voiceTalkStartEx(mSessionHandle, mStreamInfo,
				iStreamMethod, iFlag);
		errorCode = 380000 + mCASClient.getLastError();
		// A nonnegative result is the encode type; a negative one destroys the session so the next
		// start creates a fresh one.
		if (ret < 0) {
			LogUtil.infoLog(TAG, "startVoiceCom->voiceTalkStart:" + errorCode);

			if (mSessionHandle != -1) {
				mCASClient.destroySession(mSessionHandle);
				mSessionHandle = -1;
			}
			throw new CASClientSDKException("startVoiceCom fail", errorCode);
		}

		getCasAudioCodecType(ret);

		// 记录请求时间
		mPlayTimeInfo.setRequestTime();
	}

	private void getCasAudioCodecType(int encodeType) {
		LogUtil.infoLog(TAG, "getCasAudioCodecType encodeType:" + encodeType);
		// Encode type 2 gives codec 1 at 8000 Hz and 32000 bps, 7 gives codec 6 at 16000 Hz and
		// 64000 bps, and any other value gives codec 2 at 8000 and 32000; channel, bit width and
		// volume keep their constructor values.
		switch (encodeType) {
		case 2:
			mAudioCodecParam.nCodecType = 1;
			mAudioCodecParam.nSampleRate = 8000;
			mAudioCodecParam.nBitRate = 32000;
			break;
		case 7:
			mAudioCodecParam.nCodecType = 6;
			mAudioCodecParam.nSampleRate = 16000;
			mAudioCodecParam.nBitRate = 64000;
			break;
		default:
			mAudioCodecParam.nCodecType = 2;
			mAudioCodecParam.nSampleRate = 8000;
			mAudioCodecParam.nBitRate = 32000;
			break;
		}
		LogUtil.infoLog(TAG, "getCasAudioCodecType nCodecType:"
				+ mAudioCodecParam.nCodecType);
	}

	// 根据编码类型设置音频参数
	private void getTtsAudioCodecType(int encodeType) {
		// Same mapping as getCasAudioCodecType, applied to the result of startTalkEx.
		LogUtil.infoLog(TAG, "getTtsAudioCodecType encodeType:" + encodeType);
		switch (encodeType) {
		case 2:
			mAudioCodecParam.nCodecType = 1;
			mAudioCodecParam.nSampleRate = 8000;
			mAudioCodecParam.nBitRate = 32000;
			break;
		case 7:
			mAudioCodecParam.nCodecType = 6;
			mAudioCodecParam.nSampleRate = 16000;
			mAudioCodecParam.nBitRate = 64000;
			break;
		default:
			mAudioCodecParam.nCodecType = 2;
			mAudioCodecParam.nSampleRate = 8000;
			mAudioCodecParam.nBitRate = 32000;
			break;
		}
		LogUtil.infoLog(TAG, "getTtsAudioCodecType nCodecType:"
				+ mAudioCodecParam.nCodecType);
	}

	private void startTtsVoiceCom() throws TTSClientSDKException {
		int errorCode = 0;
		// A failed creation throws 360101; an existing handle is reused.
		if (mTTSHandle == 0) {
			mTTSHandle = mTTSClient.createTalk(this);
			errorCode = 360101;
		}

		if (mTTSHandle == 0) {
			throw new TTSClientSDKException("startTtsVoiceCom fail", errorCode);
		}

		int ret = mTTSClient.startTalkEx(mTTSHandle, mTTSUrl);
		errorCode = 360000 + ret;
		// Results from 0 to 1000 count as success and are taken as the encode type; -5, for
		// example, destroys the handle and throws 359995.
		if (ret < 0 || ret > 1000) {
			if (mTTSHandle != 0) {
				mTTSClient.destroyTalk(mTTSHandle);
				mTTSHandle = 0;
			}
			throw new TTSClientSDKException("startTtsVoiceCom fail:" + mTTSUrl,
					errorCode);
		}

		getTtsAudioCodecType(ret);

		// 记录请求时间
		mPlayTimeInfo.setRequestTime();
	}

	private void stopCasVoiceCom() {
		// Does nothing without a session; failures to stop or destroy are only logged, and the
		// handle is reset regardless so the next start creates a new session.
		if (mSessionHandle == -1 || mCASClient == null) {
			return;
		}

		// 关闭语音对讲
		int errorCode = 0;
		if (!mCASClient.voiceTalkStop(mSessionHandle)) {
			errorCode = 380000 + mCASClient.getLastError();
			LogUtil.errorLog(TAG, "mCASClient stopVoiceCom fail:" + errorCode);
		}
		// 销毁语音对讲会话
		if (!mCASClient.destroySession(mSessionHandle)) {
			errorCode = 380000 + mCASClient.getLastError();
			LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + errorCode);
		}

		LogUtil.debugLog(TAG, "mCASClient stopCasVoiceCom OK");
		mSessionHandle = -1;
	}

	private void stopTtsVoiceCom() {
		// Like stopCasVoiceCom, failures are only logged and the handle always returns to 0.
		if (mTTSHandle == 0 || mTTSClient == null) {
			return;
		}

		if (!mTTSClient.stopTalk(mTTSHandle)) {
			LogUtil.errorLog(TAG, "mTTSClient stopTalk fail");
		}
		if (!mTTSClient.destroyTalk(mTTSHandle)) {
			LogUtil.errorLog(TAG, "mTTSClient destroyTalk fail");
		}

		LogUtil.debugLog(TAG, "mTTSClient stopRtspVoiceCom OK");
		mTTSHandle = 0;
	}

	private void sendVoiceData(byte[] pDataBuffer, int iDataSize) {
		if (mStoped || !mIsTalking) {
			LogUtil.debugLog(TAG, "sendVoiceData return");
			return;
		}

		// Buffers shorter than 4 bytes are dropped before the first four bytes are logged.
		if (pDataBuffer == null || iDataSize < 4) {
			LogUtil.debugLog(TAG, "sendVoiceData data null");
			return;
		}

		LogUtil.infoLog(TAG, "sendVoiceData nCodecType:" + mAudioCodecParam.nCodecType +", iDataSize:" + iDataSize);

		if (mRealPlayType == 1
				|| mRealPlayType == 4) {
			if (mCASClient == null || mSessionHandle == -1) {
				LogUtil.debugLog(TAG, "sendVoiceData mCASClient null");
				return;
			}

			// Reads the command once so a concurrent setVoiceTalkStatus cannot change it between
			// zeroing, choosing and recording the command.
			int cmdType = mCmdType;
			if (cmdType == 16897) {
				// Zeroes the caller's buffer in place, keeping its length.
				Arrays.fill(pDataBuffer, (byte) 0);
				LogUtil.infoLog(TAG, "sendVoiceData fill 0");
			}

			// 发送音频数据
			int sendCmd = cmdType;
			// Support-talk values other than 3 always send 16640. On a value-3 device, with
			// mCurrentCmdType 0 and mCmdType 16896, the first packet carries 16896 and later ones
			// carry 16640, until a switch to 16897 sends that value once.
			if ((mDeviceInfoEx.getSupportTalk() != 3)
					|| (mCurrentCmdType == cmdType)) {
				sendCmd = 16640;
			}
			LogUtil.debugLog(TAG, "sendVoiceData CASClient.voiceTalkInputDataEx:"
							+ sendCmd + ", " + pDataBuffer[0] + pDataBuffer[1]
							+ pDataBuffer[2] + pDataBuffer[3]);
			// A failed send is logged and dropped; there is no resend.
			if (!mCASClient.voiceTalkInputDataEx(mSessionHandle, pDataBuffer,
					iDataSize, sendCmd)) {
				int errorCode = 380000
						+ mCASClient.getLastError();
				LogUtil.infoLog(TAG, "sendVoiceData voiceTalkInputData:"
						+ errorCode);
			}
			if (mCurrentCmdType != cmdType) {
				mCurrentCmdType = cmdType;
				LogUtil.infoLog(TAG,
						"sendVoiceData voiceTalkInputData mCurrentCmdType:"
								+ mCurrentCmdType);
			}
		} else if (mRealPlayType == 2
				|| mRealPlayType == 3) {
			if (mTTSClient == null || mTTSHandle == 0) {
				LogUtil.debugLog(TAG, "sendVoiceData mTTSClient null");
				return;
			}

			// Same command selection as the CAS branch, applied to TTSClient.
			int cmdType = mCmdType;
			if (cmdType == 16897) {
				Arrays.fill(pDataBuffer, (byte) 0);
				LogUtil.infoLog(TAG, "sendVoiceData fill 0");
			}

			// 发送音频数据
			int sendCmd = cmdType;
			if ((mDeviceInfoEx.getSupportTalk() != 3)
					|| (mCurrentCmdType == cmdType)) {
				sendCmd = 16640;
			}
			LogUtil.debugLog(TAG, "sendVoiceData TTSClient.inputAudioDataEx:"
							+ sendCmd + ", " + pDataBuffer[0] + pDataBuffer[1]
							+ pDataBuffer[2] + pDataBuffer[3]);
			if (!mTTSClient.inputAudioDataEx(mTTSHandle, pDataBuffer, iDataSize,
					sendCmd)) {
				LogUtil.infoLog(TAG, "sendVoiceData inputAudioDataEx fail");
			}
			if (mCurrentCmdType != cmdType) {
				mCurrentCmdType = cmdType;
				LogUtil.infoLog(TAG,
						"sendVoiceData inputAudioDataEx mCurrentCmdType:"
								+ mCurrentCmdType);
			}
		}
	}

	// 启动重连计时器
	private void startReconnTimer() {
		// Cancels any earlier timer and resets mReconn before scheduling a task that starts at
		// once and repeats every 1000 ms on the Timer's own thread.
		stopReconnTimer();

		mReconnTimer = new Timer();
		mReconnTimerTask = new TimerTask() {
			@Override
			public void run() {
				LogUtil.infoLog(TAG, "startReconnTimer mReconn:" + mReconn);
				// A stop request cancels and clears the timer entirely, so no restart is
				// attempted.
				if (mStoped) {
					cancel();
					stopReconnTimer();
					return;
				}
				// 连一次为1s
				mReconn++;
				if (mReconn > VOICE_CONNECT_TIMEOUT) {
					//终止定时任务
					cancel();
					if (mRetryCount >= 2) {
						// 对讲连接是否超时
						LogUtil.infoLog(TAG, "startReconnTimer mRetryCount:"
								+ mRetryCount);
						// After two retries, silence is reported as 400030 with the retry count;
						// otherwise a restart is queued.
						sendMessage(114,
								400030,
								mRetryCount, null);
					} else {
						handleRestartVoiceTalk();
					}
				}
			}
		};
		if (mReconnTimer != null && mReconnTimerTask != null) {
			mReconnTimer.schedule(mReconnTimerTask, 0, 1000); // 1s
		}
	}

	// 关闭重连计时器
	private void stopReconnTimer() {
		// Called by both stop methods and before every new timer; it also resets the one-second
		// count.
		LogUtil.debugLog(TAG, "stopReconnTimer");
		if (mReconnTimer != null) {
			mReconnTimer.cancel();
			mReconnTimer = null;
		}
		if (mReconnTimerTask != null) {
			mReconnTimerTask.cancel();
			mReconnTimerTask = null;
		}
		mReconn = 0;
	}

	private void sendMessage(int message, int arg1, int arg2, Object obj) {
		if (mHandler != null) {
			// what carries the message kind (114 error, 116 volume), arg1 the code or volume, and
			// arg2 the retry count where one applies.
			Message msg = mHandler.obtainMessage();
			msg.what = message;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj = obj;
			mHandler.sendMessage(msg);
		}
	}

	private void startUpdateTimer() {
		// Sends the shared 252-byte buffer every 200 ms through sendVoiceData, so the same
		// stopped, talking and handle checks apply to it.
		stopUpdateTimer();
		
		mUpdateTimer = new Timer();
		mUpdateTimerTask = new TimerTask() {
			@Override
			public void run() {
				sendVoiceData(data, len);
			}
		};
		mUpdateTimer.schedule(mUpdateTimerTask, 0, 200);
	}

	private void stopUpdateTimer() {
		if (mUpdateTimer != null) {
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}
		if (mUpdateTimerTask != null) {
			mUpdateTimerTask.cancel();
			mUpdateTimerTask = null;
		}
	}
}
