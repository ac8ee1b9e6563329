package com.ixdarel.ezviz.camera;

/**
 * 一条分享邀请: the invitation's id, the other user's phone, the shared camera and its picture;
 * checked marks it for cancelling.
 */
public class ShareResponseEntry {
	private String id;
	private String mobile;
	private String cameraId;
	private String picPath;
	/**
	 * Starts false. It is the list's selection for cancelling, not part of the invitation's data.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCameraId() {
		return cameraId;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
