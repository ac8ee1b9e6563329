package com.videogo.device;

import com.videogo.exception.HCNetSDKException;
import com.videogo.openapi.annotation.Serializable;

/**
 * 设备信息: a device as the camera detail call describes it (GetCameraDetailResp), with what the
 * client learns while playing from it (password, CAS operation code and key).
 */
public class DeviceInfoEx {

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

    private String userName;
    private String password;
    private String cloudSafeModePasswd;
    private String operationCode;
    private String encryptKey;
    private int encryptType;
    private long loginID = -1;

    public String getDeviceID() {
        return deviceID;
    }

    public boolean isOnline() {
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
        loginID = -1;
    }
}
