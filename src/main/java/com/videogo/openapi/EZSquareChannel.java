/*
 * Holds a channel's id, name and level as a mutable bean that can be passed through an Android
 * Parcel. writeToParcel writes the three fields in the order int, string, int, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * always change together.
 */
package com.videogo.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广场通道
 */
public class EZSquareChannel implements Parcelable {

    private int channelId;//通道号
    private String channelName;//通道名
    private int channelLevel;

    public EZSquareChannel() {
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelLevel() {
        return channelLevel;
    }

    public void setChannelLevel(int channelLevel) {
        this.channelLevel = channelLevel;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeString(this.channelName);
        dest.writeInt(this.channelLevel);
    }


    public static final Creator<EZSquareChannel> CREATOR = new Creator<EZSquareChannel>() {
        @Override
        public EZSquareChannel createFromParcel(Parcel source) {
            return new EZSquareChannel(source);
        }

        @Override
        public EZSquareChannel[] newArray(int size) {
            return new EZSquareChannel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch would shift every
     * later value read from the Parcel.
     */
    private EZSquareChannel(Parcel in) {
        this.channelId = in.readInt();
        this.channelName = in.readString();
        this.channelLevel = in.readInt();
    }


}
