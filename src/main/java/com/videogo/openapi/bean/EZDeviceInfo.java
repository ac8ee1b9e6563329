/*
 * Holds one device as EZOpenSDK's device list and serial lookup build it, each field filled by
 * ReflectionUtils from the JSON key in its @Serializable name. Keys the answer lacks leave null
 * strings and an isDefence of 0.
 */
package com.videogo.openapi.bean;

import com.videogo.openapi.annotation.Serializable;

/**
 * 设备信息
 */
public class EZDeviceInfo {

    @Serializable(name = "deviceId")
    private String deviceId;

    @Serializable(name = "deviceSerial")
    private String deviceSerial;

    @Serializable(name = "deviceName")
    private String deviceName;

    /** 设备类别, "A1" for an alarm box */
    @Serializable(name = "category")
    private String category;

    /** 布撤防状态 */
    @Serializable(name = "isDefence")
    private int isDefence;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the value as the cloud sent it; EZOpenSDK.setDefence sends 1 for on and 0 for off.
     */
    public int getIsDefence() {
        return isDefence;
    }

    public void setIsDefence(int isDefence) {
        this.isDefence = isDefence;
    }
}
