/*
 * Holds a package name with its wifi and mobile counts as a mutable value object; all three values
 * must be passed to the constructor.
 */
package cn.melvaria.trafic.bean;

/**
 * Per-package result holding wifi and mobile KB counts; plain value holder with no checks.
 */
public class TraficResultBean {
	private String packName;
	/**
	 * Primitive long, so a count can be zero but never null, unlike the boxed fields of
	 * TraficBean.
	 */
	private long wifi;
	private long mobileNet;

	public TraficResultBean(String packName, long wifi, long mobileNet) {
		super();
		this.packName = packName;
		this.wifi = wifi;
		this.mobileNet = mobileNet;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public long getWifi() {
		return wifi;
	}

	public void setWifi(long wifi) {
		this.wifi = wifi;
	}

	public long getMobileNet() {
		return mobileNet;
	}

	public void setMobileNet(long mobileNet) {
		this.mobileNet = mobileNet;
	}

	@Override
	public String toString() {
		return "TraficResultBean [packName=" + packName + ", wifi=" + wifi
				+ ", mobileNet=" + mobileNet + "]";
	}

}
