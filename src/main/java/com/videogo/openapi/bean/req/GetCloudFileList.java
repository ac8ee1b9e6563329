/*
 * Query for a camera's cloud recordings over a span of time. PlayBackListActivity fills it with
 * one whole day, page 0 and a page size of 10000, so one page is meant to hold the whole day.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 查询云存储录像的参数: the camera, the span (yyyy-MM-dd HH:mm:ss), the page and the file type.
 */
public class GetCloudFileList extends BaseInfo {

    private String cameraId;
    /**
     * PlayBackListActivity sets this to 00:00:00 and endTime to 23:59:59 of the same day, through
     * Utils.calendar2String.
     */
    private String startTime;
    private String endTime;
    private int pageStart;
    private int pageSize;
    private int fileType;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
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

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 0 (never set by the callers): every type.
     */
    public int getFileType() {
        return fileType;
    }
}
