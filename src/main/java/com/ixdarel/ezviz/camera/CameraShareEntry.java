/*
 * Plain data holder for one camera entry with ten fields: string ids, a serial number, an int
 * status, a phone number, share and encryption flags stored as strings, a display name and a
 * picture URL. Values go in through either constructor or the setters and come out through the
 * matching getters.
 */
package com.ixdarel.ezviz.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.bean.resp.CameraInfo;

public class CameraShareEntry implements Parcelable {
	private String cameraNo;
	private String cameraId;
	private int status;
	private String deviceSerial;
	private String phone;
	private String isShared;
	private String cameraName;
	private String picUrl;
	private String deviceId;
	private String isEncrypt;

	/**
	 * Leaves every string field null and status at 0, to be filled through the setters.
	 */
	public CameraShareEntry() {
	}

	/**
	 * Copies each of the first ten arguments into the field of the same name.
	 */
	public CameraShareEntry(String cameraNo, String cameraId, int status, String deviceSerial, String phone, String isShared, String cameraName,
			String picUrl, String deviceId, String isEncrypt, CameraInfo cameraInfo) {
		super();
		this.cameraNo = cameraNo;
		this.cameraId = cameraId;
		this.status = status;
		this.deviceSerial = deviceSerial;
		this.phone = phone;
		this.isShared = isShared;
		this.cameraName = cameraName;
		this.picUrl = picUrl;
		this.deviceId = deviceId;
		this.isEncrypt = isEncrypt;
	}

	public String getCameraNo() {
		return cameraNo;
	}

	public void setCameraNo(String cameraNo) {
		this.cameraNo = cameraNo;
	}

	public String getCameraId() {
		return cameraId;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsShared() {
		return isShared;
	}

	public void setIsShared(String isShared) {
		this.isShared = isShared;
	}

	public String getCameraName() {
		return cameraName;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getIsEncrypt() {
		return isEncrypt;
	}

	public void setIsEncrypt(String isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	@Override
	public int describeContents() {
		// Returns 0, meaning the flattened form contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
