package com.videogo.camera;

import com.videogo.openapi.annotation.Serializable;

/**
 * 摄像机信息: a camera as the camera detail call describes it (GetCameraDetailResp).
 */
public class CameraInfoEx {

    /**
     * The annotation names the response's key, which differs from the field name (cameraId,
     * cameraID); keep it when renaming.
     */
    @Serializable(name = "cameraId")
    private String cameraID;
    @Serializable(name = "deviceId")
    private String deviceID;
    @Serializable(name = "cameraNo")
    private int channelNo;
    /** 0 the user's own, 1 the user's and shared with friends, 2 shared with the user by a friend */
    @Serializable(name = "isShared")
    private int isShared;
    /** 1004: the stream must come through RTSP */
    @Serializable(name = "forceStreamType")
    private int forceStreamType;
    /** the camera's stream type, as the detail gives it */
    @Serializable(name = "streamType")
    private int streamType;

    public String getCameraID() {
        return cameraID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getChannelNo() {
        return channelNo;
    }

    /**
     * A camera that a friend shares with the user.
     */
    public boolean isSharedCamera() {
        // Only 2 counts: a camera of the user's own that is shared out (1) is not.
        return isShared == 2;
    }

    public int getForceStreamType() {
        return forceStreamType;
    }

    public int getStreamType() {
        return streamType;
    }
}
