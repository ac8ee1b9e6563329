/*
 * Holder for one system message: id, title, date and summary are each set on their own, and only
 * the title and summary have getters.
 */
package com.ixdarel.ezviz.message;

/**
 * 系统消息
 */
public class SystemMessage {
	private String id;
	private String title;
	private String date;
	private String summary;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
