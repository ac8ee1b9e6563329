/*
 * Holds one camera id for a request; SetVideoLevel extends it, adding the device serial, channel
 * and level.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 摄像机请求的参数: the camera's id.
 */
public class BaseCameraInfo extends BaseInfo {

    private String cameraId;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
