/*
 * Carries one record of six values (ints k, e, ct and nt, strings ot and i) and renders it either
 * into an Android Parcel or into a JSON object keyed by those short names. The Parcel layout is
 * positional (int, int, string, int, int, string), so the private constructor must read in exactly
 * the order writeToParcel writes.
 */
package com.videogo.stat.log;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络操作日志
 * 
 */
public class NetOptLog implements Parcelable {

    private int sampleRate = 1000; // k
    private int eventCount = 3; // e
    private String operationType = "ot"; // ot
    private int cacheTimes = 3; // ct
    private int netType = 0; // nt
    private String info = ""; // i

    public NetOptLog(int sampleRate, int eventCount, String operationType, int cacheTimes, int netType, String info) {
        super();
        this.sampleRate = sampleRate;
        this.eventCount = eventCount;
        this.operationType = operationType;
        this.cacheTimes = cacheTimes;
        this.netType = netType;
        this.info = info;
    }
    
    /**
     * Reading nt before ct, or any other swap among the int slots, gives no error and just mixes
     * up the values. Keep this list aligned with writeToParcel.
     */
    private NetOptLog(Parcel parcel) {
        sampleRate = parcel.readInt();
        eventCount = parcel.readInt();
        operationType = parcel.readString();
        cacheTimes = parcel.readInt();
        netType = parcel.readInt();
        info = parcel.readString();
    }
    
    /**
     * Produces JSON with the keys k, e, ot, ct, nt and i. For example, sampleRate 1000, eventCount
     * 3, ot "ot", ct 3, nt 0 and i "" give an object with those six pairs. A JSONException is
     * swallowed, and the method then returns null.
     */
    public String toJsonString() {
        try {
            JSONObject o = new JSONObject();
            o.put("k", sampleRate);
            o.put("e", eventCount);
            o.put("ot", operationType);
            o.put("ct", cacheTimes);
            o.put("nt", netType);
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

    public int getNt() {
        return netType;
    }

    public void setNt(int netType) {
        this.netType = netType;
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

    /**
     * Writes the ints and strings in the same order the private constructor reads them; nt sits
     * between ct and i.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sampleRate);
        parcel.writeInt(eventCount);
        parcel.writeString(operationType);
        parcel.writeInt(cacheTimes);
        parcel.writeInt(netType);
        parcel.writeString(info);
    }
    
    public static final Parcelable.Creator<NetOptLog> CREATOR = new Parcelable.Creator<NetOptLog>() {

        @Override
        public NetOptLog createFromParcel(Parcel parcel) {
            return new NetOptLog(parcel);
        }

        @Override
        public NetOptLog[] newArray(int i) {
            return new NetOptLog[i];
        }

    };

    @Override
    public String toString() {
        return "NetOptLog [k=" + sampleRate + ", e=" + eventCount + ", ot=" + operationType + ", ct=" + cacheTimes
                + ", nt=" + netType + ", i=" + info + "]";
    }

}
