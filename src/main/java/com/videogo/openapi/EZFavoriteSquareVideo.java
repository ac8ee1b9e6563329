/*
 * Holds one favorited square video as a plain mutable bean. The square fields describe the video
 * and the favorite fields describe the favorite entry, each read and written through its getter
 * and setter pair. No setter checks or converts its argument, so null, negative counts or
 * out-of-range coordinates are stored as given.
 */
package com.videogo.openapi;

import java.util.Date;

/**
 * Unset fields keep Java defaults: strings and favoriteTime are null, the four counts are 0 and
 * both coordinates are 0.0. An unset location therefore looks the same as a real point at 0.0,
 * 0.0.
 */
public class EZFavoriteSquareVideo {

	/**
	 * 广场视频id
	 */
	private String	squareId;

	/**
	 * 标题
	 */
	private String	squareTitle;

	/**
	 * 视频播放url
	 */
	private String	squarePlayUrl;

	/**
	 * 视频封面url
	 */
	private String	squareCoverUrl;

	/**
	 * 地址
	 */
	private String	squareAddress;

	/**
	 * 纬度
	 */
	private double	squareLatitude;

	/**
	 * 经度
	 */
	private double	squareLongitude;

	/**
	 * 点赞个数
	 */
	private int		squareLikeCount;

	/**
	 * 收藏个数
	 */
	private int		squareFavoriteCount;

	/**
	 * 评论个数
	 */
	private int		squareCommentCount;

	/**
	 * 浏览个数
	 */
	private int		squareViewedCount;

	/**
	 * 收藏ID
	 */
	private String	favoriteId;

	/**
	 * 收藏时间
	 */
	private Date	favoriteTime;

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

	/**
	 * Returns the latitude exactly as last set, with no limit to the range minus 90 through 90.
	 */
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

	public String getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	/**
	 * Returns the Date object held in the field itself, so a caller that changes it also changes
	 * this object's favorite time.
	 */
	public Date getFavoriteTime() {
		return favoriteTime;
	}

	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes to that Date show
	 * through getFavoriteTime.
	 */
	public void setFavoriteTime(Date favoriteTime) {
		this.favoriteTime = favoriteTime;
	}

}
