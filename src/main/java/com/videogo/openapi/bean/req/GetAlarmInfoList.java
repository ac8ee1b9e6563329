/*
 * Plain mutable holder of the alarm-list query that checks nothing, so the times go out as
 * whatever strings were set and any int field left unset reads 0.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 查询报警信息列表的参数: the camera, the span (yyyy-MM-dd HH:mm:ss), the type (-1 every type), the
 * status and the page.
 */
public class GetAlarmInfoList extends BaseInfo {

    private String cameraId;
    /**
     * Kept as text; nothing here parses it or orders it against endTime, so an end before the
     * start reaches the request unchanged.
     */
    private String startTime;
    private String endTime;
    /**
     * Left unset this is 0 rather than -1, so a caller wanting every type must set -1 itself.
     */
    private int alarmType;
    private int status;
    private int pageStart;
    private int pageSize;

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

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
