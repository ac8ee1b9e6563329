// Stand-in for the CAS client's status of one of a device's disks, of the native CAS client library.
package com.hik.CASClient;

public class ST_STORAGE_STATUS {
	public String szStorageIndex;
	/** '0' normal, '3' formatting (nFormatingRate percent done) */
	public String szStatus;
	public int nFormatingRate;
	/** MB */
	public int nCapacity;
	public String szStorageType;
}
