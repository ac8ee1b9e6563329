/*
 * Device record whose two fields have no setters, so they can only be filled field by field, for
 * example through their @Serializable names.
 */
package com.videogo.openapi.bean.resp;

import com.videogo.openapi.annotation.Serializable;

/**
 * 设备信息, as the device query answers it.
 */
public class DeviceInfo {

    @Serializable(name = "deviceSerial")
    private String deviceSerial;

    @Serializable(name = "deviceName")
    private String deviceName;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
