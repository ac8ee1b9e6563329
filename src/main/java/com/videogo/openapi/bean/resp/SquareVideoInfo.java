/*
 * Square video whose fields each have a @Serializable key equal to their own name and no setter,
 * so it is filled only field by field and read through the getters.
 */
package com.videogo.openapi.bean.resp;

import com.videogo.openapi.annotation.Serializable;

/**
 * 广场视频: one video of the square, filled by ReflectionUtils from the square's video list.
 */
public class SquareVideoInfo {

    @Serializable(name = "squareId")
    private String squareId;

    @Serializable(name = "title")
    private String title;

    @Serializable(name = "coverUrl")
    private String coverUrl;

    @Serializable(name = "playUrl")
    private String playUrl;

    /**
     * The counts are plain ints and read 0 until filled.
     */
    @Serializable(name = "viewedCount")
    private int viewedCount;

    @Serializable(name = "likeCount")
    private int likeCount;

    @Serializable(name = "commentCount")
    private int commentCount;

    @Serializable(name = "address")
    private String address;

    /**
     * Longitude and latitude read 0.0 until filled. That is also a real point, so 0.0 on its own
     * does not prove the location is missing.
     */
    @Serializable(name = "longitude")
    private double longitude;

    @Serializable(name = "latitude")
    private double latitude;

    public String getSquareId() {
        return squareId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
