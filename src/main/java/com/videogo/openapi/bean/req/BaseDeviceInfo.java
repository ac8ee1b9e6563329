/*
 * Carries a single device id as a request parameter; AddDeviceInfo extends it with a verify code.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 设备请求参数
 */
public class BaseDeviceInfo extends BaseInfo {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
