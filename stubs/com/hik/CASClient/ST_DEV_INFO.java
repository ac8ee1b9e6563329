// Stand-in for the CAS client's device record (serial, operation code, key), of the native CAS client library.
package com.hik.CASClient;

public class ST_DEV_INFO {
	public String szDevSerial;
	public String szOperationCode;
	public String szKey;
	public int enEncryptType;
}
