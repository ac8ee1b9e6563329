/*
 * Plain value object for one alarm, filled through its setters; nothing is derived or checked. The
 * encryption flag is written with setAlarmIsEncyption and read with getAlarmEncryption, and isRead
 * and channelNo can only be set, not read back.
 */
package com.videogo.openapi.bean.resp;

/**
 * 报警信息: one alarm of a camera, as the cloud's alarm list gives it (time as yyyy-MM-dd HH:mm:ss).
 */
public class AlarmInfo {

    private String alarmId;
    private String alarmName;
    private int alarmType;
    private String alarmPicUrl;
    /**
     * Same yyyy-MM-dd HH:mm:ss text form that GetAlarmInfoList uses for its span, kept as a string
     * and never parsed here.
     */
    private String alarmStart;
    private boolean alarmEncryption;
    private boolean isRead;
    private int channelNo;
    private String deviceSerial;
    /** 加密图片的校验码 (the cloud's list does not carry it) */
    private String checkSum;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public String getAlarmStart() {
        return alarmStart;
    }

    public void setAlarmStart(String alarmStart) {
        this.alarmStart = alarmStart;
    }

    /** 报警图片是否加密 */
    public boolean getAlarmEncryption() {
        return alarmEncryption;
    }

    /**
     * Named differently from its getter; this is the only way to set alarmEncryption.
     */
    public void setAlarmIsEncyption(boolean alarmEncryption) {
        this.alarmEncryption = alarmEncryption;
    }

    /**
     * Write-only: the class has no getter for isRead.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Write-only as well; deviceSerial, by contrast, can be read back.
     */
    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getCheckSum() {
        return checkSum;
    }
}
