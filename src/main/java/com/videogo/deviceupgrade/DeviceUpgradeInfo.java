package com.videogo.deviceupgrade;

import java.util.List;

/**
 * 设备升级信息
 */
public class DeviceUpgradeInfo {
    /**
     * modelCount is set only by setDeviceVersionArray and clear. Adding entries does not change
     * it.
     */
    private List<DeviceVersionDto> deviceVersionArray;
    private int modelCount;
    private String ftpDomain;
    private String ftpAddr;
    private int port;
    private String userName;
    private String password;
    private String pubPath;

    /**
     * 清空信息
     */
    public void clear() {
        modelCount = 0;
        if(deviceVersionArray != null){
            // The list is emptied in place, so the list passed to setDeviceVersionArray is emptied
            // as well.
            deviceVersionArray.clear();
        }
        ftpAddr = null;
        ftpDomain = null;
        port = 0;
        userName = null;
        password = null;
        pubPath = null;
    }
    
    /**
     * 设置ftp地址
     */
    public void setFtpInfo(String ftpDomain,String ftpAddr, int port, String userName, String password, String pubPath) {
        this.ftpDomain = ftpDomain;
        this.ftpAddr = ftpAddr;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.pubPath = pubPath;
    }
    /**
     * 添加设备型号对应的版本信息
     */
    public void addDeviceVersionDto(DeviceVersionDto deviceVersionDto) {
        // When no list has been set, the entry is silently dropped.
        if(deviceVersionArray != null){
            deviceVersionArray.add(deviceVersionDto);
        }
    }
    /**
     * @return deviceVersionArray return the property deviceVersionArray.
     */
    public List<DeviceVersionDto> getDeviceVersionArray() {
        return deviceVersionArray;
    }

    /**
     * @return modelCount return the property modelCount.
     */
    public int getModelCount() {
        return modelCount;
    }

    

    /**
     * @return ftpDomain return the property ftpDomain.
     */
    public String getFtpDomain() {
        return ftpDomain;
    }

    /**
     * @return ftpAddr return the property ftpAddr.
     */
    public String getFtpAddr() {
        return ftpAddr;
    }

    /**
     * @return port return the property port.
     */
    public int getPort() {
        return port;
    }

    /**
     * @return userName return the property userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return password return the property password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return pubPath return the property pubPath.
     */
    public String getPubPath() {
        return pubPath;
    }

    /**
     * @param mDeviceVersionArray set the property deviceVersionArray.
     */
    public void setDeviceVersionArray(List<DeviceVersionDto> mDeviceVersionArray) {
        this.deviceVersionArray = mDeviceVersionArray;
        // Records the size at the time of the call and throws NullPointerException for a null
        // list.
        this.modelCount = this.deviceVersionArray.size();
    }

    
    /**
     * toString
     */
    @Override
    public String toString() {
        // The output includes every FTP field, including userName and password.
        return "DeviceUpgradeInfo=mModelCount"+modelCount+",mFtpAddr:"+ftpAddr+",mPort:"+port+"\n" +
                ",mUsername:"+userName+",mPassword:"+password+",mPubPath:"+pubPath;
    }
}
