/*
 * Immutable column record: all five values come in through the constructor and only getters
 * follow, so a changed column needs a new object. Here channelCode is a String, while
 * GetSquareVideoInfoList takes its channel as an int.
 */
package com.videogo.openapi.bean.resp;

/**
 * 广场频道: one column of the video square, as the square's column list gives it.
 */
public class SquareColumnInfo {

    private String channelCode;
    private String channelName;
    private String channelLevel;
    private String parentId;
    private String showFlag;

    /**
     * Stores the arguments as given, in this order, with no null or format checks.
     */
    public SquareColumnInfo(String channelCode, String channelName, String channelLevel, String parentId,
            String showFlag) {
        this.channelCode = channelCode;
        this.channelName = channelName;
        this.channelLevel = channelLevel;
        this.parentId = parentId;
        this.showFlag = showFlag;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelLevel() {
        return channelLevel;
    }

    public String getParentId() {
        return parentId;
    }

    public String getShowFlag() {
        return showFlag;
    }
}
