package com.videogo.device;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.annotation.Serializable;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息: a device as the camera detail call describes it (GetCameraDetailResp), with what the
 * client learns while playing from it (password, CAS operation code and key) and of its disks.
 */
public class DeviceInfoEx {

    /**
     * The device's serial, which the device map and the CAS calls use as its id.
     */
    @Serializable(name = "deviceSerial")
    private String deviceID;
    @Serializable(name = "status")
    private int status;
    @Serializable(name = "isEncrypt")
    private int isEncrypt;
    /** the MD5 of the MD5 of the video encryption password */
    @Serializable(name = "encryptPwd")
    private String encryptPwd;
    @Serializable(name = "supportChangeSafePasswd")
    private int supportChangeSafePasswd;
    /** 1 when the device speaks the CAS client's newer (V17) search and play */
    @Serializable(name = "supportV17")
    private int supportV17;
    /** the fetch type to use, 0 to let the client choose */
    @Serializable(name = "playBackType")
    private int playBackType;
    @Serializable(name = "casIp")
    private String casIp;
    @Serializable(name = "casPort")
    private int casPort;
    @Serializable(name = "inLan")
    private int inLan;
    @Serializable(name = "localIp")
    private String localDeviceIp;
    @Serializable(name = "localCmdPort")
    private int localCmdPort;
    @Serializable(name = "inUpnp")
    private int inUpnp;
    @Serializable(name = "ppvsAddr")
    private String ppvsAddr;
    @Serializable(name = "ppvsPort")
    private int ppvsPort;
    /** 1 when the device hangs off another (an N1/R1), belongSerial, on its channel belongNo */
    @Serializable(name = "belongState")
    private int belongState;
    @Serializable(name = "belongSerial")
    private String belongSerial;
    @Serializable(name = "belongNo")
    private int belongNo;
    /** 0 no voice talk, 1 both ways at once, 3 one way at a time */
    @Serializable(name = "supportTalk")
    private int supportTalk;
    /** where the device's voice talks go (the talk server) */
    @Serializable(name = "ttsIp")
    private String ttsIp;
    @Serializable(name = "ttsPort")
    private int ttsPort;
    @Serializable(name = "modelType")
    private int modelType;
    /** the live fetch type to use, 0 to let the client choose */
    @Serializable(name = "realPlayType")
    private int realPlayType;
    @Serializable(name = "netType")
    private int netType;

    /**
     * These are not in the detail response: the client sets them, and they start null, 0 or -1.
     */
    private String userName;
    private String password;
    private String cloudSafeModePasswd;
    private String operationCode;
    private String encryptKey;
    private int encryptType;
    /**
     * -1 means no net SDK login; logout puts it back.
     */
    private long loginID = -1;
    /** each disk's status, as StorageCtrl last read them */
    private String diskStatus;

    public String getDeviceID() {
        return deviceID;
    }

    public boolean isOnline() {
        // Only status 1 counts as online; any other value is offline.
        return status == 1;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public int getSupportChangeSafePasswd() {
        return supportChangeSafePasswd;
    }

    public boolean isSupportV17() {
        return supportV17 == 1;
    }

    public int getPlayBackType() {
        return playBackType;
    }

    public String getCasIp() {
        return casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public int getInLan() {
        return inLan;
    }

    public String getLocalDeviceIp() {
        return localDeviceIp;
    }

    public int getLocalCmdPort() {
        return localCmdPort;
    }

    public int getInUpnp() {
        return inUpnp;
    }

    public String getPpvsAddr() {
        return ppvsAddr;
    }

    public int getPpvsPort() {
        return ppvsPort;
    }

    public int getBelongState() {
        return belongState;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    public int getBelongNo() {
        return belongNo;
    }

    public int getSupportTalk() {
        return supportTalk;
    }

    public String getTtsIp() {
        return ttsIp;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public int getModelType() {
        return modelType;
    }

    public int getRealPlayType() {
        return realPlayType;
    }

    public int getNetType() {
        return netType;
    }

    public void setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCloudSafeModePasswd() {
        return cloudSafeModePasswd;
    }

    public void setCloudSafeModePasswd(String cloudSafeModePasswd) {
        this.cloudSafeModePasswd = cloudSafeModePasswd;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * The device's login with the net SDK, -1 while it has none; nothing here logs in with the
     * net SDK, so callers go on through CAS, RTSP or PPV.
     */
    public long getLoginID(boolean relogin) throws HCNetSDKException {
        return loginID;
    }

    public void logout() {
        // Only forgets the id; nothing is sent to the device.
        loginID = -1;
    }

    /**
     * Fetches the device's CAS operation code, key and encryption from its CAS server, and keeps them.
     */
    public String getDevOperationCode() throws CASClientSDKException {
        CASClient casClient = AppManager.getInstance().getCASClientSDKInstance();
        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = casIp;
        serverInfo.nServerPort = casPort;
        List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
        // Asks for one device only: the array holds this serial and the count is 1, sent with the
        // account's access token and the hardware code.
        if (!casClient.getDevOperationCodeEx(serverInfo, EzvizAPI.getInstance().getAccessToken(),
                LocalInfo.getInstance().getHardwareCode(), new String[] {deviceID}, 1, devInfoList)) {
            // The code is 380000 plus the CAS client's last error; a last error of 12 gives
            // 380012.
            throw new CASClientSDKException("getDevOperationCode fail", 380000 + casClient.getLastError());
        }
        // Only this serial was asked for, so the first entry is this device.
        setOperationCode(devInfoList.get(0).szOperationCode);
        setEncryptKey(devInfoList.get(0).szKey);
        setEncryptType(devInfoList.get(0).enEncryptType);
        // Kept on this object, where getStreamInfo reads the code and key, so this runs before a
        // stream is asked for.
        return operationCode;
    }

    /**
     * The stream of a channel through the device's CAS server, with the operation code and key that
     * getDevOperationCode fetched; no device here is reached by UPnP, so byUpnp changes nothing.
     */
    public ST_STREAM_INFO getStreamInfo(int channelNo, int streamType, boolean byUpnp) {
        // Builds the request only and sends nothing; code and key stay null until
        // getDevOperationCode has run.
        ST_STREAM_INFO streamInfo = new ST_STREAM_INFO();
        streamInfo.szDevSerial = deviceID;
        streamInfo.iChannel = channelNo;
        streamInfo.iStreamType = streamType;
        streamInfo.szOperationCode = operationCode;
        streamInfo.szKey = encryptKey;
        streamInfo.szServerIP = casIp;
        streamInfo.nServerPort = casPort;
        // The account's access token serves as the client session, as in getDevOperationCode.
        streamInfo.szClientSession = EzvizAPI.getInstance().getAccessToken();
        return streamInfo;
    }

    /**
     * A VTDU token for a stream or talk of the channel (any channel takes any of the account's tokens).
     */
    public String getVtduToken(int channelNo) throws BaseException {
        return EzvizAPI.getInstance().getVtduToken();
    }
}
