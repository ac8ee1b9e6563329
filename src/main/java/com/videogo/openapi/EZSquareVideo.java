/*
 * Plain mutable holder for one video's details: id, title, play and cover URLs, address,
 * coordinates and four counters. It has no validation or behaviour; each getter returns the field
 * as last set, and fields never set keep Java defaults (null for strings, 0 for numbers). Unlike
 * EZSquareChannel it does not implement Parcelable.
 */
package com.videogo.openapi;

/**
 * 广场视频信息
 */
public class EZSquareVideo {
    /**
     * The id is held as a String, so compare ids with equals rather than ==; it stays null until
     * setSquareId is called.
     */
    private String squareId;//广场视频ID
    private String squareTitle;//标题
    private String squarePlayUrl;//播放地址
    private String squareCoverUrl;//封面图
    private String squareAddress;//地址
    /**
     * Both coordinates are stored exactly as passed, with no range enforced; until set they read
     * 0.0, which cannot be told apart from a real zero coordinate.
     */
    private double squareLatitude;//纬度
    private double squareLongitude;//经度
    /**
     * The four counters are plain ints set from outside; nothing here increments them or keeps
     * them from going negative.
     */
    private int squareLikeCount;//点赞数
    private int squareFavoriteCount;//收藏人数
    private int squareCommentCount;//评论人数
    private int squareViewedCount;//浏览人数


    public String getSquareId() {
        return squareId;
    }

    public void setSquareId(String squareId) {
        this.squareId = squareId;
    }

    public String getSquareTitle() {
        return squareTitle;
    }

    public void setSquareTitle(String squareTitle) {
        this.squareTitle = squareTitle;
    }

    public String getSquarePlayUrl() {
        return squarePlayUrl;
    }

    public void setSquarePlayUrl(String squarePlayUrl) {
        this.squarePlayUrl = squarePlayUrl;
    }

    public String getSquareCoverUrl() {
        return squareCoverUrl;
    }

    public void setSquareCoverUrl(String squareCoverUrl) {
        this.squareCoverUrl = squareCoverUrl;
    }

    public String getSquareAddress() {
        return squareAddress;
    }

    public void setSquareAddress(String squareAddress) {
        this.squareAddress = squareAddress;
    }

    public double getSquareLatitude() {
        return squareLatitude;
    }

    public void setSquareLatitude(double squareLatitude) {
        this.squareLatitude = squareLatitude;
    }

    public double getSquareLongitude() {
        return squareLongitude;
    }

    public void setSquareLongitude(double squareLongitude) {
        this.squareLongitude = squareLongitude;
    }

    public int getSquareLikeCount() {
        return squareLikeCount;
    }

    public void setSquareLikeCount(int squareLikeCount) {
        this.squareLikeCount = squareLikeCount;
    }

    public int getSquareFavoriteCount() {
        return squareFavoriteCount;
    }

    public void setSquareFavoriteCount(int squareFavoriteCount) {
        this.squareFavoriteCount = squareFavoriteCount;
    }

    public int getSquareCommentCount() {
        return squareCommentCount;
    }

    public void setSquareCommentCount(int squareCommentCount) {
        this.squareCommentCount = squareCommentCount;
    }

    public int getSquareViewedCount() {
        return squareViewedCount;
    }

    public void setSquareViewedCount(int squareViewedCount) {
        this.squareViewedCount = squareViewedCount;
    }
}
