package com.videogo.remoteplayback;

import java.util.Calendar;

/**
 * Links one playback entry to a device recording, a cloud recording, or both; either may be null.
 */
public class RemotePlayBackFile {

    /* 录像索引 */
    private int mIndex                          = 0;
    /* 录像开始时间 */
    private Calendar mStartTime                 = null;
    /* 录像结束时间 */
    private Calendar mStopTime                  = null;
    /* 远程录像对象 */
    private RemoteFileInfo mRemoteFileInfo      = null;

    /* 云录像对象 */
    private CloudFileEx mCloudFile              = null;


    /**
     * Description:    getIndex 获取录像索引
     * @return     int 录像索引
     *
     */
    public int getIndex() {
        // Starts at 0, so an entry never given an index looks the same as the first entry.
        return mIndex;
    }


    /**
     * Description:    setIndex  设置录像索引
     * @param    index 录像索引
     *
     */
    public void setIndex(int index) {
        mIndex = index;
    }


    /**
     * Description:    getStartTime 获取录像开始时间
     * @return     Calendar 开始时间
     *
     */
    public Calendar getStartTime() {
        return mStartTime;
    }


    /**
     * Description:    setStartTime 设置录像开始时间
     * @param    startTime 开始时间
     *
     */
    public void setStartTime(Calendar startTime) {
        // Stores the reference only; later changes to the passed Calendar also change this entry.
        mStartTime = startTime;
    }

    /**
     * Description:    getStopTime 获取录像结束时间
     * @return     Calendar 结束时间
     *
     */
    public Calendar getStopTime() {

        return mStopTime;
    }


    /**
     * Description:    setStopTime  设置录像结束时间
     * @param    stopTime 结束时间
     *
     */
    public void setStopTime(Calendar stopTime) {
        mStopTime = stopTime;
    }

    /**
     * Description:    getRemoteFileInfo  获取录像对象
     * @return     RemoteFileInfo 远程文件录像对象
     *
     */
    public RemoteFileInfo getRemoteFileInfo() {
        return mRemoteFileInfo;
    }


    /**
     * Description:    setRemoteFileInfo  设置录像对象
     * @param    fileInfo 远程文件录像对象
     *
     */
    public void setRemoteFileInfo(RemoteFileInfo fileInfo) {
        // Kept separate from this entry's own start and stop times, and nothing here keeps them
        // equal.
        this.mRemoteFileInfo = fileInfo;
    }

    /**
     * Description:    getCloudFile 获取云录像对象
     * @return     CloudFileEx 返回云录像对象
     *
     */
    public CloudFileEx getCloudFile() {
        // Returns null unless setCloudFile was called, so callers must check before use.
        return mCloudFile;
    }

    /**
     * Description:    setCloudFile 设置云录像对象
     * @param    file 云录像对象
     *
     */
    public void setCloudFile(CloudFileEx file) {
        mCloudFile = file;
    }
};
