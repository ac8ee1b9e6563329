package com.videogo.openapi.bean.req;

/**
 * 分页获取广场视频列表的参数: the page, and the square's channel (its column's code).
 */
public class GetSquareVideoInfoList extends GetCameraInfoList {

    /**
     * An int, 0 until set, while SquareColumnInfo keeps its code as a String.
     */
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
