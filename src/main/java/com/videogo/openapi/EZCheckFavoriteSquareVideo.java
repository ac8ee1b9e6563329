/*
 * Bean recording whether one square video is favorited, with each field tagged by its serialized
 * key name, squareId and favoriteId.
 */
package com.videogo.openapi;

import com.videogo.openapi.annotation.Serializable;

/**
 * 广场视频是否被收藏信息
 */
public class EZCheckFavoriteSquareVideo {

    @Serializable(name = "squareId")
    private String squareId;
    @Serializable(name = "favoriteId")
    private String favoriteId;

    /**
     * 获取广场视频ID
     */
    public String getSquareId() {
        return squareId;
    }

    /**
     * 设置广场视频ID
     */
    public void setSquareId(String squareId) {
        this.squareId = squareId;
    }

    /**
     * 获取收藏视频的ID，如果为空，表示没被收藏，，如果不为空，表示已被收藏
     */

    public String getFavoriteId() {
        return favoriteId;
    }

    /**
     * No check is made, so passing null or an empty value marks the video as not favorited.
     */
    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

}
