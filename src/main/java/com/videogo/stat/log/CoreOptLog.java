/*
 * Carries one record of five values (ints k and e, string ot, int ct, string i) and offers two
 * outputs: a Parcel form for Android IPC and a compact JSON object whose keys are the short names.
 * The Parcel layout is positional (int, int, string, int, string), so writeToParcel and the
 * private constructor must list the fields in the same order.
 */
package com.videogo.stat.log;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核心功能操作日志
 * 
 */
public class CoreOptLog implements Parcelable {

    private int sampleRate = 1000; // k
    private int eventCount = 3; // e
    private String operationType = "ot"; // ot
    private int cacheTimes = 3; // ct
    private String info = "i"; // i

    public CoreOptLog(int sampleRate, int eventCount, String operationType, int cacheTimes, String info) {
        super();
        this.sampleRate = sampleRate;
        this.eventCount = eventCount;
        this.operationType = operationType;
        this.cacheTimes = cacheTimes;
        this.info = info;
    }
    
    /**
     * Mirrors writeToParcel field by field. Adding a field means adding it at the same position in
     * both methods, or every later value is read from the wrong slot.
     */
    private CoreOptLog(Parcel parcel) {
        sampleRate = parcel.readInt();
        eventCount = parcel.readInt();
        operationType = parcel.readString();
        cacheTimes = parcel.readInt();
        info = parcel.readString();
    }
    
    /**
     * Builds a JSON object keyed k, e, ot, ct and i and returns its text. With the initializer
     * values this gives pairs such as k 1000, e 3, ot "ot", ct 3 and i "i". If JSONObject.put
     * throws JSONException, the exception is dropped and the method falls through to return null,
     * so callers must be ready for a null string.
     */
    public String toJsonString() {
        try {
            JSONObject o = new JSONObject();
            o.put("k", sampleRate);
            o.put("e", eventCount);
            o.put("ot", operationType);
            o.put("ct", cacheTimes);
            o.put("i", info);
            return o.toString();
        } catch (JSONException e) {

        }
        return null;
    }

    public int getK() {
        return sampleRate;
    }

    public void setK(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getE() {
        return eventCount;
    }

    public void setE(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getOt() {
        return operationType;
    }

    public void setOt(String operationType) {
        this.operationType = operationType;
    }

    public int getCt() {
        return cacheTimes;
    }

    public void setCt(int cacheTimes) {
        this.cacheTimes = cacheTimes;
    }

    public String getI() {
        return info;
    }

    public void setI(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sampleRate);
        parcel.writeInt(eventCount);
        parcel.writeString(operationType);
        parcel.writeInt(cacheTimes);
        parcel.writeString(info);
    }
    
    public static final Parcelable.Creator<CoreOptLog> CREATOR = new Parcelable.Creator<CoreOptLog>() {

        @Override
        public CoreOptLog createFromParcel(Parcel parcel) {
            return new CoreOptLog(parcel);
        }

        @Override
        public CoreOptLog[] newArray(int i) {
            return new CoreOptLog[i];
        }

    };

    @Override
    public String toString() {
        return "CoreOptLog [k=" + sampleRate + ", e=" + eventCount + ", ot=" + operationType + ", ct=" + cacheTimes
                + ", i=" + info + "]";
    }

}
