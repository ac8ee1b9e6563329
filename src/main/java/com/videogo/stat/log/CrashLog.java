/*
 * Pairs two strings, ot and i, and moves them through an Android Parcel. The private constructor
 * reads them back in the order writeToParcel writes them: ot first, then i.
 */
package com.videogo.stat.log;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 崩溃日志
 * 
 */
public class CrashLog implements Parcelable {

	private String operationType = "ot";
	private String info = "i";

	/**
	 * Both fields are strings, so swapping the read order would raise no error; it would silently
	 * exchange ot and i.
	 */
	private CrashLog(Parcel parcel) {
		operationType = parcel.readString();
		info = parcel.readString();
	}

	public CrashLog(String operationType, String info) {
		super();
		this.operationType = operationType;
		this.info = info;
	}

	public String getOt() {
		return operationType;
	}

	public void setOt(String operationType) {
		this.operationType = operationType;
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
		parcel.writeString(operationType);
		parcel.writeString(info);
	}

	public static final Parcelable.Creator<CrashLog> CREATOR = new Parcelable.Creator<CrashLog>() {

		@Override
		public CrashLog createFromParcel(Parcel parcel) {
			return new CrashLog(parcel);
		}

		@Override
		public CrashLog[] newArray(int i) {
			return new CrashLog[i];
		}

	};

	@Override
	public String toString() {
		return "CrashLog [ot=" + operationType + ", i=" + info + "]";
	}
}
