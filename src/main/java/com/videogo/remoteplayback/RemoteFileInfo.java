package com.videogo.remoteplayback;

import java.util.Calendar;

/**
 * Mutable value holder for one recording; its Calendar fields stay null until set.
 */
public class RemoteFileInfo {

    /******************变量定义区******************/
    /** 录像类型 */
    private int mType                           = 0;
    /** 录像开始时间 */
    private Calendar mStartTime                 = null;
    /** 录像结束时间 */
    private Calendar mStopTime                  = null;
    /** 录像名称 */
    private String mFileName                    = null;
    /** 录像大小 */
    private int mFileSize                       = 0;


    /*****************变量读取/设置接口***************/

    /**
     * Description:    setFileType 设置录像类型
     * @param    type 录像类型
     *
     */
    public void setFileType(int type) {
        // Any int is stored as given; no range is checked against the known recording types.
        mType = type;
    }

    /**
     * Description:    getFileType 获取录像类型
     * @return     int 录像类型
     *
     */
    public int getFileType() {
        return mType;
    }

    /**
     * Description:    getStartTime 获取录像开始时间
     * @return     Calendar 录像开始时间
     *
     */
    public Calendar getStartTime() {
        return mStartTime;
    }

    /**
     * Description:    setStartTime 设置录像开始时间
     * @param    startTime 录像开始时间
     *
     */
    public void setStartTime(Calendar startTime) {
        // Keeps the caller's Calendar object, so later changes to that object show up here too.
        mStartTime = startTime;
    }

    /**
     * Description:    setStopTime 设置录像结束时间
     * @param    stopTime 录像结束时间
     *
     */
    public void setStopTime(Calendar stopTime) {
        mStopTime = stopTime;
    }

    /**
     * Description:    getStopTime 获取录像结束时间
     * @return     Calendar 录像结束时间
     *
     */
    public Calendar getStopTime() {
        return mStopTime;
    }


    /**
     * Description:    getFileName 获取录像名称
     * @return     String 录像名称
     *
     */
    public String getFileName() {
        return mFileName;
    }


    /**
     * Description:    setFileName 设置录像名称
     * @param    fileName 录像名称
     *
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * Description:    getFileSize  获取录像大小
     * @return     int 录像大小
     *
     */
    public int getFileSize() {
        // Size is an int, so a value above Integer.MAX_VALUE (2147483647) cannot be stored.
        return mFileSize;
    }


    /**
     * Description:    setFileSize 设置录像大小
     * @param    fileSize 录像大小
     *
     */
    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    /**
     * The new object shares the same Calendar instances as this one, so changing a date on either
     * copy changes both.
     */
    public RemoteFileInfo copy() {
        RemoteFileInfo dest = new RemoteFileInfo();
        dest.setFileType(this.getFileType());
        dest.setStartTime(this.getStartTime());
        dest.setStopTime(this.getStopTime());
        dest.setFileSize(this.getFileSize());
        // Strings never change, so sharing the file name between both objects is harmless.
        dest.setFileName(this.getFileName());

        return dest;
    }

};
