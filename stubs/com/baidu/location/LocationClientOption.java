// Stand-in for the Baidu location SDK's options, which can't be had here: it keeps what it is told; the
// stand-in LocationClient needs none of it.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType;
	String addrType;
	int timeOut;
	boolean needAddress;
	boolean ignoreCacheException;
	boolean locationNotify;
	boolean ignoreKillProcess;
	String prodName;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
		this.ignoreCacheException = ignoreCacheException;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
