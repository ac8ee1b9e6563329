package com.ixdarel.ezviz.camera;

import com.ixdarel.ezviz.utils.DateUtils;

/**
 * 相册条目: a picture (imgPath) or a video (videoPath, no imgPath) kept on the phone, with the time
 * of its file and the section (day) it is shown under.
 */
public class HistoryVideoEntry {

	private long date;
	private String imgPath;
	private String videoPath;
	private int section;

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * Null marks a video entry; the album grid then shows a thumbnail of videoPath with the play
	 * mark.
	 */
	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	/**
	 * The day of the file's time, e.g. "2016-05-01": entries of one day share a section.
	 */
	public String getTimeStr() {
		return DateUtils.transpantStringDate(date, "yyyy-MM-dd");
	}

	/**
	 * Used as the album grid's header id, so entries shown under one day must carry equal
	 * sections.
	 */
	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}
}
