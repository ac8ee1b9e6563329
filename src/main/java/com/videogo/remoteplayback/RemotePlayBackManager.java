/*
 * Manages remote playback of one camera's recordings by passing every streaming, pause, resume,
 * sound, capture and record call to a single RemotePlayBack created in the constructor. Callers
 * set the camera and the playback file first. startPlay or newStartPlay then looks the device up
 * in DeviceManager, may switch to an online parent device, picks a fetch type, starts the matching
 * stream and stores that type on the playback object. pausePlay, resumePlay and getFetchName later
 * branch on the stored type. Capture and record write timestamped files under a caller-given root,
 * and setStreamFlow adds the stream's byte count to the counters kept in LocalInfo.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.openapi.EZPlaybackDataConsumer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * 回放管理<br>
 * 1.播放回放<br>
 * 2.停止回放<br>
 * 3.获取OSD时间<br>
 * 4.设置回调<br>
 * 5.当前回放状态<br>
 * 6.当前回放的设备及录像信息<br>
 * 7.拍照<br>
 * 8.录像<br>
 *             1---CAS<br>
 *             2---PISA<br>
 *             3---RTSP<br>
 *             4---UPnP<br>
 *             5---CLOUD<br>
 *             6---HCNetSDK
 */
public class RemotePlayBackManager {
    private static final String TAG = "RemotePlayBackManager";

    /**
     * Fetch-type codes stored on playBack through setPlayBackType; a stored value of 0 means no
     * type has been chosen yet, which startPlay and resolvePlayBackType both check for.
     */
    public static final int FETCH_TYPE_CAS = 1;
    public static final int FETCH_TYPE_PISA = 2;
    public static final int FETCH_TYPE_RTSP = 3;
    public static final int FETCH_TYPE_UPNP = 4;
    public static final int FETCH_TYPE_CLOUD = 5;
    public static final int FETCH_TYPE_NETSDK = 6;
    /**
     * Created once in the constructor and never reassigned in this class; every start, stop,
     * capture and record call goes through it, so its stored fetch type carries over between
     * starts.
     */
    private RemotePlayBack playBack = null;
    private RemoteFileSearch remoteFileSearch = null;
    private CameraInfoEx mCameraInfoEx = null;
    private DeviceInfoEx mDeviceInfoEx = null;
    private Context mContext = null;
    /**
     * Set only by setAbort; nothing in this class clears it again.
     */
    protected boolean mAbort = false;
    /**
     * Only read and written through getCurrentState and setCurrentState; the start and stop
     * methods here do not update it.
     */
    protected RemotePlayBackHelper.PlayState mCurrentState = RemotePlayBackHelper.PlayState.STOP_STAGE;

    private Handler mHandler = null;
    private RemotePlayBackFile mRemotePlayBackFile = null;
    /**
     * Written only at the top of startPlay; newStartPlay leaves it unchanged.
     */
    private long startFetchStamp;

    public RemotePlayBackManager(Context context) {
        mContext = context;
        playBack = new RemotePlayBack();
    }

    /**
     * 设置摄像机
     *
     * @param cameraInfoEx
     */
    public void setCameraInoEx(CameraInfoEx cameraInfoEx) {
        mCameraInfoEx = cameraInfoEx;
    }

    /**
     * 获取摄像机
     *
     * @return
     */
    public CameraInfoEx getCameraInfoEx() {
        return mCameraInfoEx;
    }

    /**
     * 设置回放文件
     *
     * @param remotePlayBackFile
     */
    public void setRemotePlayBackFile(RemotePlayBackFile remotePlayBackFile) {
        // A null file is accepted and only skips the logging, but both start methods read
        // mRemotePlayBackFile without a check, so a file must be set before either is called.
        if (null != remotePlayBackFile) {
            LogUtil.debugLog(TAG, "setRemotePlayBackFile: startTime = " + remotePlayBackFile.getStartTime());
            LogUtil.debugLog(TAG, "setRemotePlayBackFile: stopTime" + remotePlayBackFile.getStopTime());
        }
        mRemotePlayBackFile = remotePlayBackFile;
    }

    /**
     * 获取回放文件
     *
     * @return
     */
    public RemotePlayBackFile getRemotePlayBackFile() {
        return mRemotePlayBackFile;
    }

    /**
     * 设置远程文件搜索
     *
     * @param remoteFileSearch
     */
    public void setRemoteFileSearch(RemoteFileSearch remoteFileSearch) {
        this.remoteFileSearch = remoteFileSearch;
    }

    /**
     * 获取搜索到的回放录像
     *
     * @return 回放文件列表
     */
    public List<RemoteFileInfo> getRemoteFileInfoList() {
        // Returns null instead of an empty list when no search object has been set.
        return remoteFileSearch != null ? remoteFileSearch.getFileList() : null;
    }

    /**
     * 获取回放对象
     *
     * @return
     */
    public RemotePlayBack getPlayBack() {
        return playBack;
    }

    /**
     * 设置句柄
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
        // The same handler is passed to the playback object, so it should be set before a start
        // call for playback messages to reach it.
        playBack.setHandler(handler);
    }

    /**
     * 获取句柄
     *
     * @return
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取当前回放状态
     *
     * @return
     */
    public RemotePlayBackHelper.PlayState getCurrentState() {
        return mCurrentState;
    }

    /**
     * 设置当前回放状态
     *
     * @param state
     */
    public void setCurrentState(RemotePlayBackHelper.PlayState state) {
        mCurrentState = state;
    }

    /**
     * 是否需要停止
     *
     * @return
     */
    public boolean isAbort() {
        return mAbort;
    }

    /**
     * 设置停止
     */
    public void setAbort() {
        // Passes the abort to the file search, if one is set, and to the playback object, so an
        // ongoing search and stream can both stop.
        mAbort = true;
        if (remoteFileSearch != null) {
            remoteFileSearch.setAbort();
        }
        playBack.setAbort();
    }

    /**
     * 开始回放
     */
    public void startPlay(List<RemoteFileInfo> fileList, List<CloudFileEx> cloudFiles) throws HCNetSDKException, InnerException, RtspClientException, CASClientSDKException, PlaySDKException, BaseException {
        // Taken before any checks, so a start attempt that later throws still updates the stamp.
        startFetchStamp = System.currentTimeMillis();

        if (null == playBack) {
            throw new InnerException("play back obj equals null");
        }

        // mCameraInfoEx must have been set through setCameraInoEx; it is read here without a null
        // check.
        String deviceID = mCameraInfoEx.getDeviceID();
        int channelNo = mCameraInfoEx.getChannelNo();

        // The field is replaced on every start; stopAllPlay, pausePlay and resumePlay later use
        // whatever device it ends up holding.
        mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceID);
        if (mDeviceInfoEx == null) {
            throw new InnerException("mDeviceInfoEx equals null");
        }
        // Saved before any switch to the parent device, so the RTSP path always receives the
        // camera's own device ID.
        String mDeviceID = mDeviceInfoEx.getDeviceID();

        // 以下N1R1特殊处理：所属设备在线时通过所属设备回放
        boolean isN1orR1 = false;
        DeviceInfoEx mN1orR1DeviceInfoEx = null;
        // The switch to the parent happens only when the file has a RemoteFileInfo, the device's
        // belong state is 1, its belong serial is not blank, and the parent is found and online.
        // After the switch, mN1orR1DeviceInfoEx keeps the original device, the channel becomes its
        // belong number and mDeviceInfoEx points to the parent.
        if (mRemotePlayBackFile.getRemoteFileInfo() != null) {
            if (mDeviceInfoEx.getBelongState() == 1 && !Utils.isBlankExt(mDeviceInfoEx.getBelongSerial())) {
                // R1摄像头的设备信息就是附带那个N1的设备
                DeviceInfoEx belongDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(mDeviceInfoEx.getBelongSerial());
                if (belongDeviceInfoEx != null && belongDeviceInfoEx.isOnline()) {
                    isN1orR1 = true;
                    mN1orR1DeviceInfoEx = mDeviceInfoEx;
                    channelNo = mDeviceInfoEx.getBelongNo();
                    mDeviceInfoEx = belongDeviceInfoEx;
                }
            }
        }

        // A shared camera always uses RTSP; any other camera reuses the type already stored on
        // playBack. The forced stream type 1004 check then overrides both to RTSP when the
        // connection is not Wi-Fi.
        int playBackType = 0;
        if (mCameraInfoEx.isSharedCamera()) {
            playBackType = FETCH_TYPE_RTSP;
        } else {
            playBackType = playBack.getPlayBackType();
        }
        if (mCameraInfoEx.getForceStreamType() == 1004 && ConnectionDetector.getConnectionType(mContext) != ConnectionDetector.WIFI) {
            playBackType = FETCH_TYPE_RTSP;
        }

        // No type is stored yet, so the login result decides: if login fails, loginId stays -1 and
        // RTSP is used. The two login-success branches do the same thing whatever inUpnp is.
        if (playBackType == 0) {
            long loginId = -1;
            try {
                // The HCNetSDKException is caught here so a failed login falls back to RTSP
                // instead of ending the start.
                loginId = mDeviceInfoEx.getLoginID(true);
            } catch (HCNetSDKException e) {
                e.printStackTrace();
            }
            int inUpnp = mDeviceInfoEx.getInUpnp();
            if (inUpnp == 1 && loginId != -1) {
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                LogUtil.debugLog(TAG, "oldStartPlay " + "FETCH_TYPE_NETSDK");
                // When playing through the parent device, the channel passed on is the belong
                // number plus 32; for example a belong number of 2 is sent as 34. The RTSP path
                // gets the unshifted channel.
                playBack.startPlay(mRemotePlayBackFile, (int) loginId, isN1orR1 ? channelNo + 32 : channelNo, mDeviceInfoEx, mN1orR1DeviceInfoEx);
                // The type is stored only after the start call returns, so if the start throws,
                // the stored type stays 0 and the next call chooses again.
                playBack.setPlayBackType(FETCH_TYPE_NETSDK);
            } else if (loginId != -1) {
                LogUtil.debugLog(TAG, "By PSIA get stream...");
                LogUtil.debugLog(TAG, "oldStartPlay " + "FETCH_TYPE_NETSDK");
                playBack.startPlay(mRemotePlayBackFile, (int) loginId, isN1orR1 ? channelNo + 32 : channelNo, mDeviceInfoEx, mN1orR1DeviceInfoEx);
                playBack.setPlayBackType(FETCH_TYPE_NETSDK);
            } else {
                LogUtil.debugLog(TAG, "By RTSP get stream...fff");
                LogUtil.debugLog(TAG, "oldStartPlay " + "FETCH_TYPE_RTSP");
                playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, mN1orR1DeviceInfoEx, fileList, cloudFiles, mDeviceID);
                playBack.setPlayBackType(FETCH_TYPE_RTSP);
            }
            LogUtil.infoLog(TAG, "startplay: setPlayBackReget: false");
        } else if (playBackType == FETCH_TYPE_NETSDK) {
            // Unlike the type-0 branch, a login exception here reaches the caller.
            long loginId = mDeviceInfoEx.getLoginID(true);
            LogUtil.debugLog(TAG, "By PSIA get stream...");
            LogUtil.debugLog(TAG, "oldStartPlay " + "FETCH_TYPE_NETSDK");
            playBack.startPlay(mRemotePlayBackFile, (int) loginId, isN1orR1 ? channelNo + 32 : channelNo, mDeviceInfoEx, mN1orR1DeviceInfoEx);
            playBack.setPlayBackType(FETCH_TYPE_NETSDK);
        } else if (playBackType == FETCH_TYPE_RTSP) {
            LogUtil.debugLog(TAG, "By RTSP get stream..ccc.");
            LogUtil.debugLog(TAG, "oldStartPlay " + "FETCH_TYPE_RTSP");
            playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, mN1orR1DeviceInfoEx, fileList, cloudFiles, mDeviceID);
            playBack.setPlayBackType(FETCH_TYPE_RTSP);
        }
    }

    /**
     * Does the same device lookup and parent switch as startPlay, but the channel has no +32
     * offset, startFetchStamp is not updated, and the fetch type comes from resolvePlayBackType.
     */
    public void newStartPlay(List<RemoteFileInfo> fileList, List<CloudFileEx> cloudFiles) throws HCNetSDKException, InnerException, RtspClientException, CASClientSDKException, PlaySDKException, BaseException {
        if (null == playBack) {
            throw new InnerException("play back obj equals null");
        }

        String deviceID = mCameraInfoEx.getDeviceID();
        int channelNo = mCameraInfoEx.getChannelNo();

        mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceID);
        if (mDeviceInfoEx == null) {
            throw new InnerException("mDeviceInfoEx equals null");
        }
        String mDeviceID = mDeviceInfoEx.getDeviceID();

        // 以下N1R1特殊处理：所属设备在线时通过所属设备回放
        DeviceInfoEx mN1orR1DeviceInfoEx = null;
        if (mRemotePlayBackFile.getRemoteFileInfo() != null) {
            if (mDeviceInfoEx.getBelongState() == 1 && !Utils.isBlankExt(mDeviceInfoEx.getBelongSerial())) {
                // R1摄像头的设备信息就是附带那个N1的设备
                DeviceInfoEx belongDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(mDeviceInfoEx.getBelongSerial());
                if (belongDeviceInfoEx != null && belongDeviceInfoEx.isOnline()) {
                    mN1orR1DeviceInfoEx = mDeviceInfoEx;
                    channelNo = mDeviceInfoEx.getBelongNo();
                    mDeviceInfoEx = belongDeviceInfoEx;
                    LogUtil.debugLog(TAG, "newStartPlay is N1orR1");
                }
            }
        }
        // A playback file that carries a cloud file always takes the cloud path, whatever type is
        // stored.
        boolean isCloudFile = mRemotePlayBackFile.getCloudFile() != null;
        int playBackType = resolvePlayBackType(isCloudFile);
        LogUtil.infoLog(TAG, "newStartPlay: setPlayBackReget: false: + playBackType:" + playBackType);
        // A stored NETSDK or PISA type matches no case, so nothing is started.
        switch (playBackType) {
            case FETCH_TYPE_CAS:
                LogUtil.debugLog(TAG, "newStartPlay " + "FETCH_TYPE_CAS");
                // Here the type is stored before the start call, so it stays set even if the start
                // throws.
                playBack.setPlayBackType(FETCH_TYPE_CAS);
                playBack.newDeviceStartPlay(mRemotePlayBackFile, mDeviceInfoEx, channelNo, mN1orR1DeviceInfoEx);
                break;
            case FETCH_TYPE_RTSP:
                LogUtil.debugLog(TAG, "newStartPlay " + "FETCH_TYPE_RTSP");
                playBack.setPlayBackType(FETCH_TYPE_RTSP);
                playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, mN1orR1DeviceInfoEx, fileList, cloudFiles, mDeviceID);
                break;
            case FETCH_TYPE_UPNP:
                // Only a CASClientSDKException triggers the fallback: the new-device session is
                // stopped, the stored type becomes RTSP and RTSP is started. Any other exception
                // leaves UPnP stored and reaches the caller.
                try {
                    LogUtil.debugLog(TAG, "newStartPlay " + "FETCH_TYPE_UPNP");
                    playBack.setPlayBackType(FETCH_TYPE_UPNP);
                    playBack.newDeviceStartPlay(mRemotePlayBackFile, mDeviceInfoEx, channelNo, mN1orR1DeviceInfoEx);
                } catch (CASClientSDKException e) {
                    // UPnP失败后改用RTSP
                    playBack.newDeviceStopPlay();
                    LogUtil.debugLog(TAG, "newStartPlay " + "FETCH_TYPE_RTSP");
                    playBack.setPlayBackType(FETCH_TYPE_RTSP);
                    playBack.startPlayByRtspClient(mRemotePlayBackFile, mDeviceInfoEx, channelNo, mN1orR1DeviceInfoEx, fileList, cloudFiles, mDeviceID);
                }
                break;
            case FETCH_TYPE_CLOUD:
                LogUtil.debugLog(TAG, "newStartPlay " + "FETCH_TYPE_CLOUD");
                playBack.setPlayBackType(FETCH_TYPE_CLOUD);
                // The cloud path gets neither the original-device info nor the saved device ID.
                playBack.playCloudReplay(mRemotePlayBackFile, mDeviceInfoEx, channelNo, cloudFiles, fileList);
                break;
        }
    }

    /**
     * Reuses a stored type unless it is 0 or cloud, so once a connection has fallen back to RTSP,
     * later non-cloud starts stay on RTSP. A stored cloud type is worked out again, so a cloud
     * session does not decide the next device playback. For example, with stored 0 on a camera
     * that is not shared and not forced: inLan 1 gives CAS; inLan 0 with inUpnp 1 gives UPnP;
     * otherwise RTSP.
     */
    private int resolvePlayBackType(boolean isCloudFile) {
        int upnpType = -1;
        boolean isLanType = false;
        int playBackType;
        if (isCloudFile) {
            playBackType = FETCH_TYPE_CLOUD;
        } else {
            playBackType = playBack.getPlayBackType();
            if (playBackType == 0 || playBackType == FETCH_TYPE_CLOUD) {
                if (mCameraInfoEx.isSharedCamera()) {
                    playBackType = FETCH_TYPE_RTSP;
                } else if (mCameraInfoEx.getForceStreamType() == 1004 && ConnectionDetector.getConnectionType(mContext) != ConnectionDetector.WIFI) {
                    playBackType = FETCH_TYPE_RTSP;
                } else {
                    // mDeviceInfoEx is read here, so this must run after the start method has set
                    // it, and after any switch to the parent device.
                    isLanType = mDeviceInfoEx.getInLan() == 1;
                    if (isLanType) {
                        playBackType = FETCH_TYPE_CAS;
                    } else {
                        upnpType = mDeviceInfoEx.getInUpnp();
                        if (upnpType == 1) {
                            playBackType = FETCH_TYPE_UPNP;
                        } else {
                            playBackType = FETCH_TYPE_RTSP;
                        }
                    }
                }
            }
        }
        return playBackType;
    }

    /**
     * 停止回放
     */
    public void stopAllPlay() {
        // Calls all three stop paths whatever type is active, so the caller does not need to know
        // which one was started.
        if (playBack != null) {
            playBack.stopPlay();
            playBack.newDeviceStopPlay();
            playBack.stopPlayByRtspClient();
        }

        if (mDeviceInfoEx != null) {
            // After a parent-device switch, this logs out the parent, because mDeviceInfoEx was
            // replaced during start.
            mDeviceInfoEx.logout();
        }
    }

    public void pausePlay() throws InnerException, HCNetSDKException, PlaySDKException, RtspClientException, CASClientSDKException {
        if (playBack != null && mDeviceInfoEx != null) {

            int playBackType = playBack.getPlayBackType();
            // On a device with V17 support, CAS, UPnP and cloud use the new-device pause; NETSDK
            // uses the PSIA pause and RTSP uses the RTSP client. Any other case, including CAS on
            // a device without V17 support, does nothing.
            if (mDeviceInfoEx.isSupportV17() && (playBackType == FETCH_TYPE_CAS || playBackType == FETCH_TYPE_UPNP || playBackType == FETCH_TYPE_CLOUD)) {
                playBack.pauseNewDevice();
            } else if (playBackType == FETCH_TYPE_NETSDK) {
                playBack.pauseByPisa();
            } else if (playBackType == FETCH_TYPE_RTSP) {
                LogUtil.debugLog("RemotePlayBackManager", "pauseByRtspClient");
                playBack.pauseByRtspClient();
            }
        }
    }

    /**
     * 恢复回放
     */
    public void resumePlay() throws InnerException, HCNetSDKException, PlaySDKException, RtspClientException {
        if (playBack != null && mDeviceInfoEx != null) {
            int playBackType = playBack.getPlayBackType();
            // Unlike pausePlay, every type not matched above goes to the RTSP resume, including
            // CAS, UPnP or cloud on a device without V17 support.
            if (mDeviceInfoEx.isSupportV17() && (playBackType == FETCH_TYPE_CAS || playBackType == FETCH_TYPE_UPNP || playBackType == FETCH_TYPE_CLOUD)) {
                playBack.resumeNewDevice();
            } else if (playBackType == FETCH_TYPE_NETSDK) {
                playBack.resume();
            } else {
                playBack.resumeByRtspClient();
            }
        }
    }

    /**
     * 拍照
     *
     * @param rootPath 保存根目录
     * @return 保存路径
     */
    public String capturePicture(String rootPath, Resources resources, int iconId) throws InnerException, PlaySDKException {
        // Error code 400001 marks a null input or a failed path build; 400002 marks an empty root
        // path.
        if (null == rootPath || null == playBack || null == mCameraInfoEx) {
            throw new InnerException("obj == null", 400001);
        }

        if (rootPath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String path = null;
        try {
            // The camera ID is used as the camera-name part of the file name.
            path = buildRecordFilePath(rootPath, mCameraInfoEx.getCameraID());
        } catch (IOException e1) {
            throw new InnerException("IOException generate file path fail" + e1.getLocalizedMessage());
        }

        if (null == path) {
            throw new InnerException("generate file path == null", 400001);
        }

        // The thumbnail path is derived before any extension is added, so both paths then get the
        // same ".jpg" suffix.
        String thumbnailPath = GenerateFilePath.generateThumbnailPath(path);

        if (null == thumbnailPath) {
            throw new InnerException("generate thumbnail file path == null", 400001);
        }

        path += ".jpg";
        thumbnailPath += ".jpg";

        boolean creatFile = true;

        // Files that already exist are reused without being created again.
        File pictrueFile = new File(path);
        if (!pictrueFile.exists()) {
            try {
                creatFile = pictrueFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                creatFile = false;
            }
        }

        File thumbnailFile = new File(thumbnailPath);
        if (!thumbnailFile.exists()) {
            try {
                creatFile = thumbnailFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                creatFile = false;
            }
        }

        // If file creation failed, both files are removed before throwing, so no empty
        // placeholders are left behind.
        if (!creatFile) {
            deleteFile(pictrueFile);

            if (!thumbnailFile.delete()) {
                LogUtil.errorLog(TAG, "thumbnailFile delete failed");
            }

            throw new InnerException("IOException creat file fail");
        }

        try {
            // If the capture fails, both placeholder files are deleted and the same exception is
            // thrown again to the caller.
            playBack.capturePictrue(path, thumbnailPath, resources, iconId);
        } catch (PlaySDKException e) {
            deleteFile(pictrueFile);
            deleteFile(thumbnailFile);
            throw e;
        } catch (InnerException e) {
            deleteFile(pictrueFile);
            deleteFile(thumbnailFile);
            throw e;
        }

        MediaScanner mMediaScanner = new MediaScanner(mContext);
        // Only the full picture is registered with the media scanner; the thumbnail is not.
        mMediaScanner.scanFile(path, "jpg");

        return path;
    }

    /**
     * Logs a failed delete instead of throwing, so cleanup can continue before the real error is
     * thrown; the same log text is used for every file.
     */
    private void deleteFile(File file) {
        if (!file.delete()) {
            LogUtil.errorLog(TAG, "pictureFile delete failed");
        }
    }

    /**
     * 获取当前回放进度
     *
     * @return
     */
    public Calendar getOSDTime() {
        return playBack != null ? playBack.getOSDTime() : null;
    }

    /**
     * 生成录像存储的名字
     *
     * @param rootPath
     * @param cameraName
     * @return
     */
    private String buildRecordFilePath(String rootPath, String cameraName) throws IOException {
        // A null input returns null, which both callers turn into an InnerException with code
        // 400001.
        if (rootPath == null || cameraName == null) {
            return null;
        }
        File rootFile = new File(rootPath);
        // mkdir creates only the last directory level, and a failure is only logged; a missing
        // directory shows up later when file creation fails.
        if (!rootFile.exists()) {
            if (!rootFile.mkdir()) {
                LogUtil.errorLog(TAG, "mkdir failed");
            }
        }

        // One Calendar instance is read for both the folder and the file name, so they always
        // share the same moment.
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get the calendar month.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        String datePath = String.format("%s/%04d%02d%02d", rootPath, year, month, day);
        File dateFile = new File(datePath);
        if (!dateFile.exists()) {
            if (!dateFile.mkdir()) {
                LogUtil.errorLog(TAG, "mkdir failed");
            }
        }

        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        int seconds = mCalendar.get(Calendar.SECOND);
        int ms = mCalendar.get(Calendar.MILLISECOND);
        // Gives root/yyyyMMdd/yyyyMMddHHmmssSSS_camera_device with no extension; the callers add
        // one.
        return datePath + String.format("/%04d%02d%02d%02d%02d%02d%03d_%s_%s", year, month, day, hour, minute, seconds, ms, cameraName, mCameraInfoEx.getDeviceID());
    }

    /**
     * 设置播放surface
     *
     * @param holder
     */
    public void setPlaySurface(SurfaceHolder holder) {
        if (playBack != null) {
            playBack.setPlaySurface(holder);
        }
    }

    /**
     * 获取播放surface
     *
     * @return
     */
    public SurfaceHolder getPlaySurface() {
        return playBack != null ? playBack.getPlaySurface() : null;
    }

    /**
     * 打开声音
     */
    public void openSound() {
        if (playBack != null) {
            playBack.openSound();
        }
    }

    /**
     * 关闭声音
     */
    public void closeSound() {
        if (playBack != null) {
            playBack.stopSound();
        }
    }

    /**
     * 是否是播放声音
     *
     * @return
     */
    public boolean isSoundOpen() {
        // Reports sound off when there is no playback object.
        return playBack != null ? playBack.isSoundOpen() : false;
    }

    /**
     * 获取流量
     *
     * @return
     */
    public long getStreamFlow() {
        // Reports zero bytes when there is no playback object.
        return playBack != null ? playBack.getStreamFlow() : 0;
    }

    /**
     * 重置流量
     */
    public void resetStreamFlow() {
        // Unlike the other delegating methods, this one has no null check on playBack.
        playBack.resetStreamFlow();
    }

    /**
     * 数据统计
     */
    public void setStreamFlow() {
        // 流量数据统计
        LocalInfo mLocalInfo = LocalInfo.getInstance();
        // Adds this session's byte count to the total and stores it as the current flow. The daily
        // and monthly counters are then either added to or restarted.
        long streamFlow;
        streamFlow = getStreamFlow();
        String lastDate = mLocalInfo.getDate();
        String currentDate;
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.MONTH is used without adding 1 here, so the stored date has a zero-based month,
        // unlike the folder names built in buildRecordFilePath.
        currentDate = String.format("%04d%02d%02d", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        long tmpFlow = mLocalInfo.getTotleFlow();
        mLocalInfo.setTotleFlow(tmpFlow + streamFlow);
        mLocalInfo.setCurFlow(streamFlow);

        // 与上次时间比较（和之前在同一个月，则流量累加，如果不在同一个月，则将新流量更新,
        // 例如之前是9月21，现在是10月10，则之前的流量不应累加到现在）
        String mLmonth = lastDate.substring(0, 6);
        String mCmonth = currentDate.substring(0, 6);
        if (mLmonth.equalsIgnoreCase(mCmonth)) {
            tmpFlow = mLocalInfo.getMonthFlow();
            mLocalInfo.setMonthFlow(tmpFlow + streamFlow);
        } else {
            mLocalInfo.setMonthFlow(streamFlow);
        }

        // 与上次时间比较（和之前在同一天，则流量累加，不在同一天，则将新流量更新）
        if (lastDate.equalsIgnoreCase(currentDate)) {
            tmpFlow = mLocalInfo.getTodayFlow();
            mLocalInfo.setTodayFlow(tmpFlow + streamFlow);
        } else {
            mLocalInfo.setTodayFlow(streamFlow);
        }
        // The date is saved so the next call compares against it, and the stream flow is then
        // reset so the same bytes are not counted twice.
        mLocalInfo.setDate(currentDate);

        // 重置为0
        this.resetStreamFlow();
    }

    /**
     * 开始录像
     *
     * @param rootPath 保存根目录
     * @return 缩略图路径
     */
    public String startRecord(String rootPath, Resources resources, int iconId) throws HCNetSDKException, InnerException, PlaySDKException, RtspClientException {
        LogUtil.debugLog(TAG, "startRecord");

        if (null == rootPath || null == playBack || null == mCameraInfoEx) {
            throw new InnerException("obj == null", 400001);
        }

        if (rootPath.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String path = null;

        try {
            path = buildRecordFilePath(rootPath, mCameraInfoEx.getCameraID());
        } catch (IOException e1) {
            throw new InnerException(e1.getLocalizedMessage());
        }

        if (null == path) {
            throw new InnerException("file path == null", 400001);
        }

        String thumbnailPath = GenerateFilePath.generateThumbnailPath(path);
        if (null == thumbnailPath) {
            throw new InnerException("thumbnail path == null", 400001);
        }

        // Recordings use ".mp4" and their thumbnails ".jpeg", while captures use ".jpg" for both.
        path += ".mp4";
        thumbnailPath += ".jpeg";

        File recordFile = new File(path);

        boolean creatFile = true;
        if (!recordFile.exists()) {
            try {
                creatFile = recordFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                creatFile = false;
            }
        }

        File thumbnailFile = new File(thumbnailPath);
        if (!thumbnailFile.exists()) {
            try {
                creatFile = thumbnailFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                creatFile = false;
            }
        }

        // Both files are removed through deleteFile before throwing, so failed deletes are only
        // logged.
        if (!creatFile) {
            deleteFile(recordFile);
            deleteFile(thumbnailFile);

            throw new InnerException("IO Exception");
        }

        LogUtil.debugLog(TAG, "try");
        try {
            // For each of the three exception types from the recording start, both placeholder
            // files are deleted and the same exception is thrown again.
            playBack.startRecord(path, thumbnailPath, resources, iconId);
        } catch (HCNetSDKException e) {

            deleteFile(recordFile);
            deleteFile(thumbnailFile);

            throw e;
        } catch (PlaySDKException e) {

            deleteFile(recordFile);
            deleteFile(thumbnailFile);

            throw e;
        } catch (InnerException e) {
            deleteFile(recordFile);
            deleteFile(thumbnailFile);

            throw e;
        }

        MediaScanner mMediaScanner = new MediaScanner(mContext);

        mMediaScanner.scanFile(path, "mp4");

        // Returns the thumbnail path, not the video path that capturePicture returns.
        return thumbnailPath;
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        LogUtil.debugLog(TAG, "stopRecord");
        // Calls playBack directly, with no null check.
        playBack.stopRecord();
    }

    /**
     * 当前播放类型
     *
     * @return
     */
    public int getFetchType() {
        return playBack.getPlayBackType();
    }

    /**
     * 当前播放类型名称
     *
     * @return
     */
    public String getFetchName() {
        // Both CAS and UPnP are reported as a direct connection; a stored 0 or PISA type returns
        // null.
        int type = playBack.getPlayBackType();
        String name = null;
        switch (type) {
            case FETCH_TYPE_RTSP:
                name = "RTSP";
                break;
            case FETCH_TYPE_UPNP:
            case FETCH_TYPE_CAS:
                name = "直连";
                break;
            case FETCH_TYPE_NETSDK:
                name = "HCNETSDK";
                break;
            case FETCH_TYPE_CLOUD:
                name = "云";
                break;
        }
        return name;
    }

    public long getStartFetchStamp() {
        // Stays 0 until startPlay runs.
        return startFetchStamp;
    }

    public void setBackDataConsumer(EZPlaybackDataConsumer consumer) {
        playBack.setBackDataConsumer(consumer);
    }

    public void setDisplayRegion(boolean enableCrop, CustomRect originalRect, CustomRect displayRect) throws PlaySDKException, InnerException {
        playBack.setDisplayRegion(enableCrop, originalRect, displayRect);
    }
}
