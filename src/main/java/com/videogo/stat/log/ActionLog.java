/*
 * Holds two integers, sampleRate and batchSize, exposed through getK/getC and setK/setC, and lets
 * them cross Android component or process boundaries as a Parcelable. writeToParcel and the
 * private Parcel constructor form a pair: the Parcel stores the two ints by position, so both must
 * keep the same order.
 */
package com.videogo.stat.log;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 操作日志
 * 
 */
public class ActionLog implements Parcelable {

    private int sampleRate = 1000; // k
    private int batchSize = 3; // c

    public ActionLog(int sampleRate, int batchSize) {
        super();
        this.sampleRate = sampleRate;
        this.batchSize = batchSize;
    }
    
    /**
     * Reads the fields in the order writeToParcel wrote them. Both are ints, so reordering either
     * side would not fail; it would silently swap the two values.
     */
    private ActionLog(Parcel parcel) {
        sampleRate = parcel.readInt();
        batchSize = parcel.readInt();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sampleRate);
        parcel.writeInt(batchSize);
    }
    
    public static final Parcelable.Creator<ActionLog> CREATOR = new Parcelable.Creator<ActionLog>() {

        @Override
        public ActionLog createFromParcel(Parcel parcel) {
            return new ActionLog(parcel);
        }

        @Override
        public ActionLog[] newArray(int i) {
            return new ActionLog[i];
        }

    };

    @Override
    public String toString() {
        return "ActionLog [k=" + sampleRate + ", c=" + batchSize + "]";
    }

}
