/*
 * Cloud recording as the cloud-file list returns it. PlayBackListActivity parses both times with
 * yyyy-MM-dd HH:mm:ss, and any bad value ends its cloud search.
 */
package com.videogo.openapi.bean.resp;

/**
 * 云存储录像: one cloud recording, its times as yyyy-MM-dd HH:mm:ss.
 */
public class CloudFile {

    private String fileId;
    private String startTime;
    private String endTime;

    /**
     * fileId can be set but has no getter here.
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
