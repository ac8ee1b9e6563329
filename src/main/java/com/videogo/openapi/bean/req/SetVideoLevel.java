package com.videogo.openapi.bean.req;

/**
 * 设置视频清晰度的参数: the camera by its id, its device's serial and its channel, and the level.
 */
public class SetVideoLevel extends BaseCameraInfo {

    private String deviceSerial;
    private int channelNo;
    /**
     * cameraId, deviceSerial and channelNo must name the same camera. videoLevel is 0 until set.
     */
    private int videoLevel;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
