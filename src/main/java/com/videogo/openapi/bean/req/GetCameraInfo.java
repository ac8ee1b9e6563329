/*
 * Names a camera by its device's serial plus its channel number instead of by camera id; both are
 * plain fields with no checks.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 按设备序列号和通道号获取摄像机的参数
 */
public class GetCameraInfo extends BaseInfo {

    private String deviceSerial;
    /**
     * Reads 0 until set.
     */
    private int cameraNo;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }
}
