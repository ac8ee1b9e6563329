/*
 * Holds three integers, k, c and mt, and moves them through an Android Parcel. Unlike NetOptLog
 * and CoreOptLog, it has no JSON form. Serialization is positional, so writeToParcel and the
 * private constructor must keep the order k, c, mt.
 */
package com.videogo.stat.log;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面日志
 * 
 */
public class PageLog implements Parcelable {

    private int sampleRate = 1000; // k
    private int batchSize = 3; // c
    private int maxPageTime = 1200; // mt

    public PageLog(int sampleRate, int batchSize, int maxPageTime) {
        super();
        this.sampleRate = sampleRate;
        this.batchSize = batchSize;
        this.maxPageTime = maxPageTime;
    }
    
    /**
     * All three slots are ints, so a reordered read would still run but would assign values to the
     * wrong fields.
     */
    private PageLog(Parcel parcel) {
        sampleRate = parcel.readInt();
        batchSize = parcel.readInt();
        maxPageTime = parcel.readInt();
    }

    public int getK() {
        return sampleRate;
    }

    public void setK(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getC() {
        return batchSize;
    }

    public void setC(int batchSize) {
        this.batchSize = batchSize;
    }

    public int getMt() {
        return maxPageTime;
    }

    public void setMt(int maxPageTime) {
        this.maxPageTime = maxPageTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sampleRate);
        parcel.writeInt(batchSize);
        parcel.writeInt(maxPageTime);
    }
    
    public static final Parcelable.Creator<PageLog> CREATOR = new Parcelable.Creator<PageLog>() {

        @Override
        public PageLog createFromParcel(Parcel parcel) {
            return new PageLog(parcel);
        }

        @Override
        public PageLog[] newArray(int i) {
            return new PageLog[i];
        }

    };

    /**
     * Labels the values with k, c and mt; the initializer values would print as "PageLog [k=1000,
     * c=3, mt=1200]".
     */
    @Override
    public String toString() {
        return "PageLog [k=" + sampleRate + ", c=" + batchSize + ", mt=" + maxPageTime + "]";
    }

}
