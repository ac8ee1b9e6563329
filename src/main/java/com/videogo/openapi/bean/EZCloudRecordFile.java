/*
 * Holds one cloud recording's file id, start and stop times, cover picture, download path and key
 * checksum. copy converts it into a CloudFileEx for the playback layer, turning the two Calendar
 * values into fixed-format timestamp strings.
 */
package com.videogo.openapi.bean;

import com.videogo.openapi.annotation.Serializable;
import com.videogo.remoteplayback.CloudFileEx;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 云录像类
 */
public class EZCloudRecordFile {

    @Serializable(name="file_id")
    private String fileId;
    @Serializable(name="start_time")
    private Calendar startTime;
    @Serializable(name="stop_time")
    private Calendar stopTime;
    @Serializable(name="coverPic")
    private String coverPic;
    @Serializable(name="downloadPath")
    private String downloadPath;
    /**
     * The field named encryption holds the value mapped under the name key_checksum. copy passes
     * it on through setKeyChecksum.
     */
    @Serializable(name="key_checksum")
    private String encryption;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }


    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String keyChecksum) {
        this.encryption = keyChecksum;
    }

    /**
     * This method calls getTime on both Calendars, so startTime and stopTime must be set before it
     * is called, or a NullPointerException is thrown.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" fileId:").append(fileId);
        builder.append(" startTime:").append(startTime.getTime());
        builder.append(" stopTime:").append(stopTime.getTime());
        builder.append(" downloadPath:").append(downloadPath);
        builder.append(" en:").append(encryption);
        return builder.toString();
    }

    /**
     * Only the file id, both times and the checksum are carried over; coverPic and downloadPath
     * are not. Both Calendars must be non-null. The pattern yyyyMMddHHmmss yields 14 digits: a
     * four-digit year, then two digits each for month, day, 24-hour hour, minute and second, in
     * the formatter's default time zone.
     */
    public CloudFileEx copy() {
        // DateFormat formats a Date, not a Calendar
        String startT = (new SimpleDateFormat("yyyyMMddHHmmss")).format(getStartTime().getTime());
        String endT = (new SimpleDateFormat("yyyyMMddHHmmss")).format(getStopTime().getTime());
        CloudFileEx cloudFileEx = new CloudFileEx();
        cloudFileEx.setFileId(getFileId());
        cloudFileEx.setStartTime(startT);
        cloudFileEx.setStopTime(endT);
        cloudFileEx.setKeyChecksum(getEncryption());
        return cloudFileEx;
    }
}
