/*
 * Holds the start and stop Calendars of one recording stored on a device, and copy turns them into
 * a RemoteFileInfo for remote playback.
 */
package com.videogo.openapi.bean;

import com.videogo.remoteplayback.RemoteFileInfo;

import java.util.Calendar;

/**
 * 设备录像类
 */
public class EZDeviceRecordFile {

    private Calendar startTime = null;
    private Calendar stopTime = null;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    /**
     * Hands the two Calendar values from the getters to a new RemoteFileInfo and sets nothing else
     * on it, so null times stay null.
     */
    public RemoteFileInfo copy() {
        RemoteFileInfo remoteFileInfo = new RemoteFileInfo();
        remoteFileInfo.setStartTime(getStartTime());
        remoteFileInfo.setStopTime(getStopTime());
        return remoteFileInfo;
    }
}
