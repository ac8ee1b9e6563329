package com.videogo.realplay;

/**
 * Plain holder for three int stream settings; every field starts at 0 until a setter is called.
 */
public class EZPlayerConfiguration {
    /** 码流类型 */
    private int mStreamType;

    /** 码流限制时间 */
    private int mStreamLimitTime;

    /** 码流限制开关 */
    private int mStreamLimitSwitch;

    /**
     * Empty body and no parameter: calling it changes nothing and copies no values.
     */
    public void copyFrom(){

    }
    /**
     * get stream type.
     * @return stream type.
     */
    public int getStreamType() {
        return mStreamType;
    }

    /**
     * set stream type.
     * @param mStreamType stream type.
     */
    public void setStreamType(int mStreamType) {
        this.mStreamType = mStreamType;
    }

    /**
     * get stream limit time.
     * @return stream limit time.
     */
    public int getStreamLimitTime() {
        return mStreamLimitTime;
    }

    /**
     * set stream limit time.
     * @param mStreamLimitTime stream limit time.
     */
    public void setStreamLimitTime(int mStreamLimitTime) {
        this.mStreamLimitTime = mStreamLimitTime;
    }

    /**
     * get stream limit switch
     * @return stream limit switch.
     */
    public int getStreamLimitSwitch() {
        // Returned as an int, not a boolean, so any value a caller stored comes back unchanged.
        return mStreamLimitSwitch;
    }

    /**
     * set stream limit switch
     * @param mStreamLimitSwitch stream limit switch.
     */
    public void setStreamLimitSwitch(int mStreamLimitSwitch) {
        this.mStreamLimitSwitch = mStreamLimitSwitch;
    }

}
