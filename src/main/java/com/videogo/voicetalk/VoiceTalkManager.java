package com.videogo.voicetalk;

import android.content.Context;
import android.os.Handler;

import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.TTSClientSDKException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

/**
 * @ClassName: VoiceTalkManager
 * @Description:语音对讲管理
 */
public class VoiceTalkManager {
	
    private static final String TAG = "VoiceTalkManager";
    
    /**
     * Only changed through setVoiceTalkStage; no method here moves the stage on its own.
     */
    private RealPlayerHelper.PlayStage voiceTalkStage    = RealPlayerHelper.PlayStage.STOP_STAGE; // 当前阶段
    private VoiceTalk voiceTalk	= null;
    private CameraInfoEx               mCameraInfoEx     = null;                // 摄像机信息
    private DeviceInfoEx               mDeviceInfoEx     = null;                // 设备信息
    private String                     mSessionID        = null;                // 登陆凭证
    private Handler                    mHandler          = null;             
    /**
     * Mirrored into VoiceTalk by setStopStatus and read between steps in resolveRealPlayType and
     * both start loops.
     */
    private boolean					  mStopStatus		= false;			   // 是否手动停止 
    private ST_STREAM_INFO             mStreamInfo       = null;                // 流信息
    /**
     * 0 means not yet resolved, 1 and 4 select the CAS path, and 2 and 3 select the TTS path; any
     * other value is rewritten to 3 when talk starts.
     */
    private int                        mRealPlayType     = 0;
    private AppManager                 mAppManager       = null;
    private Context                    mContext          = null;
    
	
    
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public VoiceTalkManager(Context context) {
    	mContext = context;
		mAppManager = AppManager.getInstance();
    	// VoiceTalk gets a reference back to this manager, so both share one session.
    	voiceTalk = new VoiceTalk(context,this);
	}
    
    /**
     * 设置设备信息
     * @param cameraInfo 摄像机信息
     * @param realPlayType 取流类型
     */
    public void setCameraInfo(CameraInfoEx cameraInfo, int realPlayType) {
		this.mCameraInfoEx = cameraInfo;
		if (mCameraInfoEx != null) {
			try {				
				// If the lookup throws, or cameraInfo is null, mDeviceInfoEx keeps whatever value
				// it had before.
				mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(mCameraInfoEx.getDeviceID());
			} catch (InnerException e) {
				e.printStackTrace();
			}
		}
        this.mRealPlayType = realPlayType;
    }

	public DeviceInfoEx getDeviceInfoEx(){
		return mDeviceInfoEx;
	}
	
	public CameraInfoEx getCameraInfoEx(){
		return mCameraInfoEx;
	}
	
	/**
     * 设置HANDLER
     * @param handler
     */
    public void setHandler(Handler handler) {
		this.mHandler = handler;
		// The handler is stored here and also passed on, so VoiceTalk reports through the same
		// one.
		voiceTalk.setHandler(mHandler);
    }
    
    public Handler getHandler(){
    	return mHandler;
    }
    
    /**
     * 设置手动停止标志
     * @param stopStatus
     */
    public void setStopStatus(boolean stopStatus) {
		this.mStopStatus = stopStatus;
		// Both copies of the flag must stay equal, because the start loops here and VoiceTalk each
		// read their own copy.
		voiceTalk.setStopStatus(mStopStatus);
    }

    /**
     * 获取停止状态
     * @return
     */
    public boolean getStopStatus(){
    	return mStopStatus;
    }
    
    /**
     * 获取当前状态
     * @return
     */
    public RealPlayerHelper.PlayStage getVoiceTalkStage(){
    	return voiceTalkStage;
    }
    
    /**
     * 设置语音对讲阶段
     */
    public void setVoiceTalkStage(RealPlayerHelper.PlayStage currStage){
    	voiceTalkStage = currStage;
    }
    
    /**
     * 获取播放信息统计
     * @return
     */
    public PlayTimeInfo getPlayTimeInfo(){
    	return voiceTalk.getPlayTimeInfo();
    }
 
    /**
     * 重新获取播放方式
     */
    private void resolveRealPlayType(){
        // Needs both mCameraInfoEx and mDeviceInfoEx set. A shared camera starts at 3, and any
        // other camera starts at the device's stored play type.
        mRealPlayType = mCameraInfoEx.isSharedCamera() ? 3 :mDeviceInfoEx.getRealPlayType();
        //检查是否强制设定了播放码流类型
        if(mCameraInfoEx.getForceStreamType() == 3){
            // A forced stream type of 3 wins outright and skips the network checks below.
            mRealPlayType = mCameraInfoEx.getForceStreamType();
        }else if((mCameraInfoEx.getForceStreamType() != 1005 && mCameraInfoEx.getForceStreamType() != 1004)
                || ConnectionDetector.getConnectionType(mContext) == ConnectionDetector.WIFI){ //播放方式重新判断
            // Reached when the forced type is neither 1005 nor 1004, or the connection is WIFI. If
            // the stop flag is set, the value from the first assignment stays. Example: not in the
            // LAN, with UPnP flag 1, gives type 4.
            boolean inSubNet = mDeviceInfoEx.getInLan() == 1;
            if (!mStopStatus) {
                if (inSubNet) {
                    mRealPlayType = 1;
                } else {
                    int inUpnp = mDeviceInfoEx.getInUpnp();
                    if (inUpnp == 1) {
                        mRealPlayType = 4;
                    } else {
                        int netType = mDeviceInfoEx.getNetType();
                        int mNetType = mAppManager.getNetType();
                        LogUtil.debugLog(TAG, "netType(设备) = " + netType);
                        LogUtil.debugLog(TAG, "mNetType(网段) = " + mNetType);
                    	// With bEnableP2P fixed at 0, the switch below always takes the default
                    	// branch and sets 3.
                    	int bEnableP2P = 0;
                        switch (bEnableP2P) {
                            case 1:
                                // Type 3 is chosen only when the device and app network types
                                // match as 4, 6, 7 or 8; any other pair gives 2.
                                boolean isP2pPlaytype = (netType == 4 && mNetType == 4) ||
                                        (netType == 6 && mNetType == 6) ||
                                        (netType == 7 && mNetType == 7) ||
                                        (netType == 8 && mNetType == 8);
                                if (isP2pPlaytype) {
                                    mRealPlayType = 3;
                                } else {
                                    mRealPlayType = 2;
                                }
                                break;
                            case 0:
                            default:
                                mRealPlayType = 3;
                                break;
                        }
                    }
                }
            }
        }else{ //强制码流类型为1005/1004且连接类型不为3时，按外网播放
            // Example: a forced type of 1005 on a connection that is not WIFI ends here with type
            // 3.
            mRealPlayType = 3;
        }
    }

    /**
     * 开始语音对讲
     * 向CAS或者VTDU请求语音对讲
     */
    public void startVoiceTalk() throws InnerException, CASClientSDKException, TTSClientSDKException, BaseException {
        //如果开始的时候没有传播放方式，这里判断一次
        if(mRealPlayType == 0){
            // Runs only when no type was passed in. If the stop flag is already set, the method
            // returns before starting anything.
            resolveRealPlayType();//重新判断在哪个网段
            if(mStopStatus) return;
        }
        
        // Records a timing mark in the play-time statistics before either path connects.
        voiceTalk.getPlayTimeInfo().setTypeTime();
        
        switch (mRealPlayType) {
            case 1:
            case 4:
                startCasVoiceTalk();
                break;
            case 3: //外网播放RTSP协议
            case 2:
            	startRtspVoiceTalk();
                break;
            default: //未知方式，按照外网播放处理
            	// Rewriting the type to 3 lets stopVoiceTalk later choose the TTS stop for this
            	// session.
            	mRealPlayType = 3; 
            	startRtspVoiceTalk();
                break;
        }
    }

	/**
     * 停止对讲
     */
    public void stopVoiceTalk() {
        // Depends on mRealPlayType from the last start. When the type is 0 or unknown, nothing is
        // stopped; stopAllTalk calls both stops instead.
        switch (mRealPlayType) {
            case 1:
            case 4:
            	voiceTalk.stopCasVoiceTalk();
                break;
            case 3: //外网播放RTSP协议
            case 2:
            	voiceTalk.stopTtsVoiceTalk();
                break;
            default:
                break;
        }
    }
    
    /**
     * 停止所有的对讲
     */
    public void stopAllTalk() {
    	// Calls both stops whatever the play type is.
    	voiceTalk.stopCasVoiceTalk();
    	voiceTalk.stopTtsVoiceTalk();
    }
    
    public void setReportTalkVolume(boolean isReport){
    	voiceTalk.setReportTalkVolume(isReport);
    }
    
    public void setVoiceTalkStatus(boolean isFront){
    	voiceTalk.setVoiceTalkStatus(isFront);
    }

    /**
     * @throws InnerException 
     * @throws CASClientSDKException 
     * @Description: 开始内网对讲
     */
    public void startCasVoiceTalk() throws InnerException, CASClientSDKException {
    	
		int iVoiceTalkChannel;
		int iStreamType = 2;
		int nModelType = mDeviceInfoEx.getModelType();
		int nChannelNo = mCameraInfoEx.getChannelNo();
		// Model types 10 and 9 talk on the camera's channel, and all other models use channel 0.
		// Example: model 9 on channel 3 gives 3, and model 1 gives 0.
		iVoiceTalkChannel = nModelType == 10 || nModelType == 9 ? nChannelNo : 0;
		// A camera stream type of 0 asks for stream type 1; any other value keeps 2.
		if (mCameraInfoEx.getStreamType() == 0) {
			iStreamType = 1;
		}

		int nRetryCount = 0;
		// Two attempts at most. An attempt that fails and is allowed to retry moves straight on to
		// the next one.
		while (nRetryCount < 2) {
			nRetryCount++;
			// 判断是否手动停止
			if (mStopStatus) {
				break;
			}

			try {
				// The return value is not used; a failure on the first attempt retries, and a
				// failure on the second throws with count 2.
				mDeviceInfoEx.getDevOperationCode();
			} catch (CASClientSDKException e) {
				if (nRetryCount >= 2) {
					throw new CASClientSDKException("getDevOperationCode fail", e.getErrorCode(),
							nRetryCount);
				} else {
					continue;
				}
			}

			// 获取流信息
			mStreamInfo = mDeviceInfoEx.getStreamInfo(iVoiceTalkChannel, iStreamType,
					mRealPlayType == 4);

			// 判断是否手动停止
			if (mStopStatus) {
				break;
			}

			try {
				LogUtil.infoLog(TAG, "startCasVoiceTalk retryCount:" + nRetryCount);
				// mStreamInfo was fetched just above, with the third argument true only for type
				// 4. A return with no exception ends the loop.
				voiceTalk.startCasVoiceTalk(mCameraInfoEx, mDeviceInfoEx, mStreamInfo, mRealPlayType);
				break; // 成功则不重试
			} catch (CASClientSDKException e) {
				int errorCode = e.getErrorCode();
				// Error 380077 throws on the first attempt without retrying, and any other error
				// retries once.
				if (nRetryCount >= 2 || errorCode == 380077) {
					throw new CASClientSDKException("startVoiceCom fail", errorCode, nRetryCount);
				} else {
					continue;
				}
			}
		}
	}

    /**
     * @throws InnerException 
     * @throws TTSClientSDKException 
     * @throws BaseException
     * @Description: 开始外网对讲
     */
    public void startRtspVoiceTalk() throws InnerException, TTSClientSDKException, BaseException {

        // Read once per start; it goes after the '?' in the URI together with the VTDU token.
        mSessionID = LocalInfo.getInstance().getAccessToken();

		int nRetryCount = 0;
		while (nRetryCount < 2) {

			nRetryCount++;
			// 判断是否手动停止
			if (mStopStatus) {
				break;
			}

			String strToken;
			try {
				// Failures follow the same rule as the CAS path: retry once, then throw with the
				// attempt count.
				strToken = mDeviceInfoEx.getVtduToken(mCameraInfoEx.getChannelNo());
			} catch (BaseException e) {
				if (nRetryCount >= 2) {
					throw new BaseException("getVtduToken fail", e.getErrorCode(),
							nRetryCount);
				} else {
					continue;
				}
			}

			// The ISP type is passed as one field near the end of the query part of the URI.
			int mISPType = mAppManager.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);

			int iChannelNo = mCameraInfoEx.getChannelNo();
			int iModelType = mDeviceInfoEx.getModelType();
			// Uses the same channel rule as the CAS path: the real channel for model types 10 and
			// 9, and 0 otherwise.
			iChannelNo = iModelType == 10 
					|| iModelType == 9 ? iChannelNo : 0;

			StringBuffer strbuf = new StringBuffer();
			strbuf.append("tts://").append(mDeviceInfoEx.getTtsIp()).append(":")
					.append(mDeviceInfoEx.getTtsPort()).append("/");
			strbuf.append("talk://").append(mDeviceInfoEx.getDeviceID()).append(":")
					.append(iChannelNo).append(":").append(1).append(":");
			strbuf.append(mDeviceInfoEx.getCasIp()).append(":")
					.append(mDeviceInfoEx.getCasPort()).append("?");
			strbuf.append(mSessionID).append(":").append(strToken).append(":").append(mISPType)
					.append(":").append(2);
			// The log call below cuts the URI at '?', which is always appended above, so the
			// session and token never reach the log.
			String ttsUri = strbuf.toString();
			// 日志中不输出登陆凭证和token
			LogUtil.debugLog(TAG, "ttsUri=" + ttsUri.substring(0, ttsUri.indexOf('?')));

			// 判断是否手动停止
			if (mStopStatus) {
				break;
			}

			try {
				LogUtil.infoLog(TAG, "startTtsVoiceTalk retryCount:" + nRetryCount);
				voiceTalk.startTtsVoiceTalk(mCameraInfoEx, mDeviceInfoEx, ttsUri, mRealPlayType);
				break; // 成功则不重试
			} catch (TTSClientSDKException e) {
				int errorCode = e.getErrorCode();

				// token失效
				if (errorCode == 361008) {
					// Error 361008 clears the VTDU tokens held by EzvizAPI, then retries once or
					// throws on the second attempt.
					EzvizAPI api = EzvizAPI.getInstance();
					api.clearVtduTokens();
					if (nRetryCount >= 2) {
						throw new TTSClientSDKException("startVoiceCom fail", errorCode, nRetryCount);
					} else {
						continue;
					}
				}
				// 以下错误码需等待后再重试
				else if (errorCode == 360003
						|| errorCode == 360005
						|| errorCode == 360001
						|| errorCode == 360002
						|| errorCode == 361001
						|| errorCode == 361002) {

					try {
						// Waits one second for these codes before the shared checks below; an
						// interruption is only printed, and the wait is not retried.
						Thread.sleep(1000);
					} catch (InterruptedException ee) {
						ee.printStackTrace();
					}
				}

				// 以下错误码直接跳出重试的循环
				if (nRetryCount >= 2) {
					// The second attempt always throws. On the first attempt, the five codes below
					// throw at once, and every other code, including the ones that waited,
					// retries.
					throw new TTSClientSDKException("startVoiceCom fail", errorCode, nRetryCount);
				} else if (errorCode == 361010
						|| errorCode == 361012
						|| errorCode == 360013
						|| errorCode == 361013
						|| errorCode == 360007) {
					throw new TTSClientSDKException("startVoiceCom fail", errorCode, nRetryCount);
				} else {
					continue;
				}
			}
		}
    }

}
