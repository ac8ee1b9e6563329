package com.videogo.exception;

/**
 * Error codes for the CAS client occupy the 380000 range: 380000 plus the client's last error.
 */
public class CASClientSDKException extends BaseException {

	private static final long serialVersionUID = 1L;

	public CASClientSDKException(String msg, int errCode) {
		// errCode is the full code, already offset by 380000, not the bare client error.
		super(msg, errCode);
	}

	public CASClientSDKException(String msg, int errCode, int retryCount) {
		super(msg, errCode, retryCount);
	}
}
