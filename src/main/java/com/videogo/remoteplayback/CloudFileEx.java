/*
 * Cloud recording record for playback, filled through its setters or through its @Serializable
 * keys. Several fields have setters but no getters here: serial, channelNo, fileType, cloudType,
 * fileIndex, ownerId and crypt.
 */
package com.videogo.remoteplayback;

import com.videogo.openapi.annotation.Serializable;

/**
 * 云存储录像文件: one cloud recording of a camera as playback takes it, its times as 14-digit
 * yyyyMMddHHmmss; keyChecksum is set when the recording is encrypted.
 */
public class CloudFileEx {

    @Serializable(name = "fileId")
    private String fileId;
    /**
     * The Java name differs from the key: the answer's deviceSerial lands in serial.
     */
    @Serializable(name = "deviceSerial")
    private String serial;
    /**
     * Likewise, the answer's cameraNo lands in channelNo.
     */
    @Serializable(name = "cameraNo")
    private int channelNo;
    @Serializable(name = "fileType")
    private int fileType;
    @Serializable(name = "startTime")
    private String startTime;
    /**
     * The end time is stopTime as both key and field, unlike CloudFile, whose end is endTime.
     */
    @Serializable(name = "stopTime")
    private String stopTime;
    @Serializable(name = "cloudType")
    private int cloudType;
    @Serializable(name = "fileIndex")
    private String fileIndex;
    @Serializable(name = "ownerId")
    private String ownerId;
    /**
     * Held as an int with no getter here; keyChecksum is the encryption value this class exposes.
     */
    @Serializable(name = "crypt")
    private int crypt;
    @Serializable(name = "keyChecksum")
    private String keyChecksum;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setFileIndex(String fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setCrypt(int crypt) {
        this.crypt = crypt;
    }

    public String getKeyChecksum() {
        return keyChecksum;
    }

    public void setKeyChecksum(String keyChecksum) {
        this.keyChecksum = keyChecksum;
    }
}
