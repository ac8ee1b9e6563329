/*
 * Downloads one leave-message recording from a cloud server through a shared CAS client session,
 * collecting the received bytes in memory and reporting the result to a caller's Handler and
 * callback. getLeaveMessageData checks the inputs, keeps the handler, callback and message, builds
 * the server address and replay descriptor, and then calls startDownload to open a session and
 * start the cloud download. The native client then calls onDataCallBack with chunks that are
 * appended to the buffer until an end or error type arrives, or calls onMessageCallBack with a
 * socket error. Each ending path sends a result code and calls reset, which releases the session
 * and clears the per-request state. Because mStatus is shared by the single instance, a new
 * request is refused while one is running.
 */
package com.videogo.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The type Ez leave msg controller.
 */
public class EZLeaveMsgController implements CASClientCallback {
    private static final String TAG = "EZLeaveMsgController";

    /**
     * Taken once from AppManager in the constructor; every session and download call goes through
     * it.
     */
    private CASClient mCASClient;
    /**
     * Built per request in getLeaveMessageData and read by startDownload; may be null when the URL
     * could not be parsed.
     */
    private ST_SERVER_INFO serverInfo;
    private ST_CLOUDREPLAY_INFO replayInfo;
    /**
     * Created fresh for each session that opened, and grown by every payload chunk; its whole
     * content goes to the callback on completion.
     */
    private ByteArrayOutputStream dataBuffer;
    private int mSessionHandle;// 创建回话句柄
    private EZLeaveMessage leaveMessage;
    private EZLeaveMsgGetDataCb dataCallback;
    private Handler mHandler;

    /**
     * Result codes sent as Message.what to the caller's Handler: FAIL for session, start or stream
     * errors, SUCCESS at end of stream.
     */
    public static final int MSG_LEAVEMSG_DOWNLOAD_FAIL = 301;
    public static final int MSG_LEAVEMSG_DOWNLOAD_SUCCESS = 302;

    /**
     * The type Ez leave msg get data cb.
     */
    public interface EZLeaveMsgGetDataCb {
        /**
         * On data.
         * @param data the data
         */
        void onData(byte[] data);
    }

    /**
     * 状态表示无下载请求和下载请求的结束、下载完成、和下载失败
     */
    private static final int STATUS_START = 2;
    private static final int STATUS_STOP = 3;
    /**
     * Starts at STATUS_STOP, becomes STATUS_START only after cloudDownloadStart succeeds, and
     * returns to STATUS_STOP in reset.
     */
    private int mStatus = STATUS_STOP;

    private static final int DEFAULT_STATE = 1;
    private static EZLeaveMsgController instance = null;


    /**
     * Private, so the single shared instance can only be reached through getInstance.
     */
    private EZLeaveMsgController() {
        LogUtil.i(TAG, "construct EZLeaveMsgController: ");
        mCASClient = AppManager.getInstance().getCASClientSDKInstance();

    }

    /**
     * Get instance ez leave msg controller.
     *
     * @return the ez leave msg controller
     */
    public static EZLeaveMsgController getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (instance == null) {
            instance = new EZLeaveMsgController();
        }
        return instance;
    }

    /**
     * Gets leave message data.
     *
     * @param handler      the handler
     * @param leaveMessage the leave message
     * @param callback     the callback
     * @return the leave message data
     */
    public boolean getLeaveMessageData(Handler handler, EZLeaveMessage leaveMessage, EZLeaveMsgGetDataCb callback) {
        LogUtil.i(TAG, "Enter getLeaveMessageData: ");
        boolean retValue = false;

        // Refusing here keeps a second request from overwriting the handler, callback and buffer
        // of the download in progress.
        if (mStatus == STATUS_START) {
            Log.i(TAG, "getLeaveMessageData: another leave message in downloading progress! mStatus =" + mStatus);
            return false;
        }

        if (leaveMessage == null || callback == null || handler == null) {
            Log.i(TAG, "getLeaveMessageData: params null, exit");
            return false;
        }

        // From here on the method returns true even if the download later fails; such failures
        // arrive only as MSG_LEAVEMSG_DOWNLOAD_FAIL on the handler.
        retValue = true;
        dataCallback = callback;
        this.leaveMessage = leaveMessage;
        mHandler = handler;
        // The access token is appended to the client session string inside the replay descriptor.
        String sessionId = LocalInfo.getInstance().getAccessToken();

        serverInfo = parseServerInfo(leaveMessage.getCloudServerUrl());
        replayInfo = buildReplayInfo(leaveMessage.getMsgId(), sessionId, leaveMessage.getDeviceSerial());

        startDownload();
        return retValue;

    }

    private void startDownload() {
        // Passing this registers the controller for the native data and message callbacks of the
        // new session.
        mSessionHandle = mCASClient.createSession(this);
        // A negative handle means no session; the failure is reported directly, and mStatus stays
        // STATUS_STOP, so the next request is accepted.
        if (mSessionHandle < 0) {
            LogUtil.i(TAG, "downloadLeaveMsg: cas createSession fail");
            Message msg = Message.obtain();
            msg.what = MSG_LEAVEMSG_DOWNLOAD_FAIL;
            mHandler.sendMessage(msg);
        } else {
            dataBuffer = new ByteArrayOutputStream();
            boolean ret = mCASClient.cloudDownloadStart(mSessionHandle, serverInfo, replayInfo);
            if (ret) {
                LogUtil.i(TAG, "downloadLeaveMsg: ret:" + ret);
                // Only a successful start marks the controller busy, so later requests are refused
                // until reset runs.
                mStatus = STATUS_START;

            } else {
                LogUtil.i(TAG, "downloadLeaveMsg: cloudDownloadStart return fail");
                try {
                    dataBuffer.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // The result must be sent before mHandler is nulled, because sendResult
                // drops a result whose handler is null.
                sendResult(mHandler, MSG_LEAVEMSG_DOWNLOAD_FAIL);
                // Setting the handle to -1 after destroying it keeps a later reset from stopping
                // or destroying the same session again.
                mCASClient.destroySession(mSessionHandle);
                mSessionHandle = -1;
                dataCallback = null;
                this.leaveMessage = null;
                mHandler = null;

            }
        }
    }

    @Override
    public void onDataCallBack(int sessionhandle, int useId, int datatype,
                               byte[] data, int len) {
        LogUtil.i(TAG, "Enter onDataCallBack: ");
        // 200: NET_PLAYBACK_REALOVER
        if (datatype == 200) {
            LogUtil.i(TAG, "onDataCallBack: NET_PLAYBACK_REALOVER");

            // The success message is queued before the callback receives the buffer's bytes; reset
            // then clears the callback and handler for the next request.
            sendResult(mHandler, MSG_LEAVEMSG_DOWNLOAD_SUCCESS);
            if (dataCallback != null) {
                dataCallback.onData(dataBuffer.toByteArray());
            }

            reset();
        } else if (datatype == 100
                || datatype == 102) {
            // 100: NET_DVR_PLAYBACK_OVER, 102: AUDIO_RECV_ERROR
            LogUtil.i(TAG, "onDataCallBack: NET_DVR_PLAYBACK_OVER or AUDIO_RECV_ERROR error");
            sendResult(mHandler, MSG_LEAVEMSG_DOWNLOAD_FAIL);
            reset();
        } else {
            // Any type other than the end and error codes is treated as payload, and the whole
            // data array is appended.
            try {
                dataBuffer.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageCallBack(int sessionhandle, int opt, int userdata, int param1, int param2, int param3) {
        Log.i(TAG, "sessionhandle = [" + sessionhandle + "], opt = [" + opt + "], userdata = [" + userdata + "], param1 = [" + param1 + "], param2 = [" + param2 + "], param3 = [" + param3 + "]");
        // 101: AUDIO_SOCKET_ERROR, 103: AUDIO_SEND_ERROR, 102: AUDIO_RECV_ERROR
        if (mHandler != null && opt == 20 && (param1 == 101 ||
                param1 == 103 || param1 == 102)) {
            Log.i(TAG, "onMessageCallBack: error! " + param1);
            LogUtil.i(TAG, "onMessageCallBack: AUDIO_SOCKET_ERROR or AUDIO_SEND_ERROR or AUDIO_RECV_ERROR error");
            sendResult(mHandler, MSG_LEAVEMSG_DOWNLOAD_FAIL);
            reset();
        }
    }

    /**
     * Splits on ':' and needs exactly two parts; an empty URL or one with extra colons, such as
     * "a:b:c", returns null.
     */
    private ST_SERVER_INFO parseServerInfo(String url) {
        ST_SERVER_INFO serverInfo = null;
        if (!TextUtils.isEmpty(url)) {
            String[] serverStr = url.split(":");
            if (serverStr.length == 2) {
                serverInfo = new ST_SERVER_INFO();
                // A host that is not a literal IP is resolved through AppManager.getInetAddress.
                if (!Utils.isIp(serverStr[0])) {
                    serverInfo.szServerIP = AppManager.getInetAddress(serverStr[0]);
                } else {
                    serverInfo.szServerIP = serverStr[0];
                }
                // A non-numeric port leaves nServerPort at its default value.
                if (Utils.isNumeric(serverStr[1])) {
                    serverInfo.nServerPort = Integer.parseInt(serverStr[1]);
                }
            }
        }
        return serverInfo;
    }


    /**
     * Ends the current request, so a late native callback finds a null handler and sends nothing.
     */
    private void reset() {
        LogUtil.i(TAG, "Enter reset: ");
        // Prints the current call stack to show which path triggered the reset.
        Throwable t = new Throwable();
        t.printStackTrace();
        mHandler = null;
        this.leaveMessage = null;
        dataCallback = null;
        mStatus = STATUS_STOP;
        // The session is stopped and destroyed only when a valid handle exists.
        if (mSessionHandle >= 0) {
            mCASClient.cloudDownloadStop(mSessionHandle);
            mCASClient.destroySession(mSessionHandle);
            mSessionHandle = -1;
        }
        try {
            dataBuffer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fills the descriptor from the message id (as file id), the device serial (as camera) and the
     * access token (inside the client session); the time fields are left empty.
     */
    private ST_CLOUDREPLAY_INFO buildReplayInfo(String leaveMsgId, String sessionId, String deviceSerial) {
        ST_CLOUDREPLAY_INFO replayInfo = new ST_CLOUDREPLAY_INFO();
        replayInfo.szAuthorization = "";
        replayInfo.szFileID = leaveMsgId;
        replayInfo.szOffsetTime = "";
        replayInfo.iFrontType = 2;
        replayInfo.szBeginTime = "";
        replayInfo.szEndTime = "";
        replayInfo.szCamera = deviceSerial;
        replayInfo.szClientSession = "hik$shipin7#1#USK#" + sessionId;
        replayInfo.iFileType = 5;
        replayInfo.iStreamType = 0;
        return replayInfo;
    }

    private void sendResult(Handler handler, int msgCode) {
        // A message after reset() finds no handler: the request it answered has already ended.
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = msgCode;
        handler.sendMessage(message);
    }
}
