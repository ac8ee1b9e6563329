package com.videogo.openapi.bean.resp;

import com.videogo.openapi.annotation.Serializable;

/**
 * 视频文件信息: the span of a device's current video file (yyyy-MM-dd HH:mm:ss), filled by
 * ReflectionUtils from the device video answer.
 */
public class VideoInfo {

    /**
     * No setters; both times come only through the annotation keys.
     */
    @Serializable(name = "startTime")
    private String startTime;

    @Serializable(name = "endTime")
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
