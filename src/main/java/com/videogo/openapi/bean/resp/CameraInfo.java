/*
 * Camera record whose fields carry @Serializable keys matching their names, and which Android can
 * pass between components as a Parcelable. The parcel holds values with no names, so the Parcel
 * constructor and writeToParcel must handle the same fields in the same order and with the same
 * types. CREATOR is what Android uses to rebuild instances from a parcel. defence, isShared and
 * status are kept as raw ints with no interpretation here.
 */
package com.videogo.openapi.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.annotation.Serializable;

/**
 * 摄像机信息, as the camera cloud lists it.
 */
public class CameraInfo implements Parcelable {

    @Serializable(name = "cameraId")
    private String cameraId;

    @Serializable(name = "cameraName")
    private String cameraName;

    @Serializable(name = "cameraNo")
    private int cameraNo;

    @Serializable(name = "deviceId")
    private String deviceId;

    @Serializable(name = "deviceSerial")
    private String deviceSerial;

    @Serializable(name = "defence")
    private int defence;

    @Serializable(name = "isShared")
    private int isShared;

    @Serializable(name = "picUrl")
    private String picUrl;

    @Serializable(name = "status")
    private int status;

    /**
     * Empty instance, to be filled through the setters or field by field.
     */
    public CameraInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: string, string, int,
     * string, string, int, int, string, int. A swapped or missing read shifts every later value.
     */
    protected CameraInfo(Parcel in) {
        cameraId = in.readString();
        cameraName = in.readString();
        cameraNo = in.readInt();
        deviceId = in.readString();
        deviceSerial = in.readString();
        defence = in.readInt();
        isShared = in.readInt();
        picUrl = in.readString();
        status = in.readInt();
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position, or
     * unparcelling mixes up the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraId);
        dest.writeString(cameraName);
        dest.writeInt(cameraNo);
        dest.writeString(deviceId);
        dest.writeString(deviceSerial);
        dest.writeInt(defence);
        dest.writeInt(isShared);
        dest.writeString(picUrl);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild CameraInfo objects from a parcel and
     * to allocate arrays of them.
     */
    public static final Creator<CameraInfo> CREATOR = new Creator<CameraInfo>() {
        @Override
        public CameraInfo createFromParcel(Parcel in) {
            return new CameraInfo(in);
        }

        @Override
        public CameraInfo[] newArray(int size) {
            return new CameraInfo[size];
        }
    };

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
