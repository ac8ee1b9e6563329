/*
 * Describes one camera channel of a device: its ids, names, channel number, several int status
 * codes, picture URL, serial, defence state and video level. Every field carries a @Serializable
 * name, and the class travels between Android components as a Parcelable. Parceling works through
 * a pair of methods: writeToParcel emits values in a fixed order, and the Parcel constructor must
 * read them back in that same order. Getters and setters pass values straight through with no
 * validation or range checks.
 */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.annotation.Serializable;

/**
 * 监控点实体类
 */
public class EZCameraInfo implements Parcelable {

    /**
     * 监控点唯一标识
     */
    @Serializable(name = "cameraId")
    private String mCameraId  = null;

    /**
     * 监控点名称
     */
    @Serializable(name = "cameraName")
    private String mCameraName = null;

    /**
     * 所属设备ID
     */
    @Serializable(name = "deviceId")
    private String deviceId = null;

    /**
     * 设备通道号
     */
    @Serializable(name = "cameraNo")
    private int mChannelNo = 0;

    /**
     * 在线状态
     */
    @Serializable(name = "status")
    private int onlineStatus = 0;

    /**
     * 显示状态
     */
    @Serializable(name = "")
    private int displayStatus = 0;

    /**
     * 分享状态
     */
    @Serializable(name = "isShared")
    private int shareStatus = 0;

    /**
     * 加密状态
     */
    @Serializable(name = "isEncrypt")
    private int encryptStatus = 0;

    /**
     * 监控点所在设备的图片地址
     */
    @Serializable(name = "picUrl")
    private String picUrl = null;

    /**
     * 设备序列号
     */
    @Serializable(name = "deviceSerial")
    private String mDeviceSerial;

    /**
     * 防区状态
     */
    @Serializable(name = "defence")
    private int defence;

    /**
     * 视频清晰度
     */
    @Serializable(name = "videoLevel")
    private int videoLevel;

    /**
     * 设备名称
     */
    @Serializable(name = "deviceName")
    private String mDeviceName;

    /**
     * A Parcel holds no field names, only a sequence of values, so each read here must line up
     * with the write at the same position in writeToParcel. If one side gains, loses or reorders a
     * field without the other, every later field is read from the wrong slot.
     */
    protected EZCameraInfo(Parcel in) {
        mCameraId = in.readString();
        mCameraName = in.readString();
        deviceId = in.readString();
        mChannelNo = in.readInt();
        onlineStatus = in.readInt();
        displayStatus = in.readInt();
        shareStatus = in.readInt();
        encryptStatus = in.readInt();
        picUrl = in.readString();
        mDeviceSerial = in.readString();
        defence = in.readInt();
        mDeviceName = in.readString();
    }

    /**
     * Android finds this static field by reflection to rebuild instances. createFromParcel hands
     * the Parcel to the protected constructor, and newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel in) {
            return new EZCameraInfo(in);
        }

        @Override
        public EZCameraInfo[] newArray(int size) {
            return new EZCameraInfo[size];
        }
    };

    /**
     * This constructor leaves the String fields null and the int fields 0, so callers fill in
     * values through the setters.
     */
    public EZCameraInfo() {

    }

    /**
     * 获取监控点唯一标识
     *
     * @return 监控点唯一标识
     */
    public String getCameraId() {
        return mCameraId;
    }

    /**
     * 设置监控点唯一标识
     *
     * @param mCameraId 监控点id
     */
    public void setCameraId(String mCameraId) {
        this.mCameraId = mCameraId;
    }

    /**
     * 获取监控点名称
     *
     * @return 监控点名称
     */
    public String getCameraName() {
        return mCameraName;
    }

    /**
     * 设置监控点名称
     *
     * @param mCameraName 监控点名称
     */
    public void setCameraName(String mCameraName) {
        this.mCameraName = mCameraName;
    }

    /**
     * 获取监控点所属设备唯一标识
     *
     * @return 监控点所属设备唯一标识
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置监控点所属设备唯一标识
     *
     * @param mDeviceId 监控点所属设备唯一标识
     */
    public void setDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    /**
     * 获取监控点所在设备的通道号
     *
     * @return 监控点所在设备的通道号
     */
    public int getChannelNo() {
        return mChannelNo;
    }

    /**
     * 设置监控点所在设备的通道号
     *
     * @param mChannelNo 监控点所在设备的通道号
     */
    public void setChannelNo(int mChannelNo) {
        this.mChannelNo = mChannelNo;
    }

    /**
     * 获取监控点的在线状态
     *
     * @return 监控点的在线状态
     */
    public int getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * 设置监控点在线状态
     *
     * @param mOnlineStatus 在线状态
     */
    public void setOnlineStatus(int mOnlineStatus) {
        this.onlineStatus = mOnlineStatus;
    }

    /**
     * 获取监听点的显示状态
     *
     * @return 监听点的显示状态
     */
    public int getDisplayStatus() {
        return displayStatus;
    }

    /**
     * 设置监控点显示状态
     *
     * @param mDisplayStatus 显示状态
     */
    public void setDisplayStatus(int mDisplayStatus) {
        this.displayStatus = mDisplayStatus;
    }

    /**
     * 获取监控点设备的分享状态
     *
     * @return 监控点设备的分享状态
     */
    public int getShareStatus() {
        return shareStatus;
    }

    /**
     * 设置 监控点设备的分享状态
     *
     * @param mShareStatus 分享状态
     */
    public void setShareStatus(int mShareStatus) {
        this.shareStatus = mShareStatus;
    }

    /**
     * 获取监控点的加密状态
     *
     * @return 监控点加密状态
     */
    public int getEncryptStatus() {
        return encryptStatus;
    }

    /**
     * 设置监控点的加密状态
     *
     * @param mEncryptStatus 监控点加密状态
     */
    public void setEncryptStatus(int mEncryptStatus) {
        this.encryptStatus = mEncryptStatus;
    }

    /**
     * 获取监控点图片网络路径
     *
     * @return 监控点图片路径
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * 设置监控点图片网络路径
     *
     * @param mPicUrl 监控点图片路径
     */
    public void setPicUrl(String mPicUrl) {
        this.picUrl = mPicUrl;
    }

    /**
     * Returning 0 declares that the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取设备序列号
     *
     * @return 设备序列号
     */
    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    /**
     * 设置设备序列号
     */
    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    /**
     * 获取设备布防状态
     *
     * @return 设备布防状态
     */
    public int getDefence() {
        return defence;
    }

    /**
     * 设置设备布防状态
     *
     * @param defence 设备布防状态
     */
    public void setDefence(int defence) {
        this.defence = defence;
    }

    /**
     * 获取设备视频清晰度
     *
     * @return 设备视频清晰度
     */
    public int getVideoLevel(){
        return videoLevel;
    }

    /**
     * 设置设备视频清晰度
     *
     * @param videoLevel 设备视频清晰度
     */
    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName(){
        return mDeviceName;
    }

    /**
     * 设置设备名称
     *
     * @param deviceName 设备名称
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * The write order is: three strings (camera id, camera name, device id), five ints (channel,
     * online, display, share, encrypt), two strings (pic URL, serial), one int (defence), then the
     * device name string. The constructor above reads this exact sequence, and the flags argument
     * is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCameraId);
        dest.writeString(mCameraName);
        dest.writeString(deviceId);
        dest.writeInt(mChannelNo);
        dest.writeInt(onlineStatus);
        dest.writeInt(displayStatus);
        dest.writeInt(shareStatus);
        dest.writeInt(encryptStatus);
        dest.writeString(picUrl);
        dest.writeString(mDeviceSerial);
        dest.writeInt(defence);
        dest.writeString(mDeviceName);
    }

    /**
     * String concatenation prints unset String fields as "null". Several labels use an "m" prefix
     * where the field itself has none, for example "mDeviceId" for deviceId, so the labels do not
     * match the field names when searching.
     */
    @Override
    public String toString() {
        return "EZCameraInfo{" +
                "mCameraId='" + mCameraId + '\'' +
                ", mCameraName='" + mCameraName + '\'' +
                ", mDeviceId='" + deviceId + '\'' +
                ", mChannelNo=" + mChannelNo +
                ", mOnlineStatus=" + onlineStatus +
                ", mDisplayStatus=" + displayStatus +
                ", mShareStatus=" + shareStatus +
                ", mEncryptStatus=" + encryptStatus +
                ", mPicUrl='" + picUrl + '\'' +
                ", mDeviceSerial='" + mDeviceSerial + '\'' +
                ", mDefence=" + defence +
                ", mVideoLevel=" + videoLevel +
                ", mDeviceName='" + mDeviceName + '\'' +
                '}';
    }
}
