/*
 * Exception for 360000-range codes that passes the message, code and optional retry count through
 * to BaseException, defaulting the code to TTSCLIENT_NO_ERROR.
 */
package com.videogo.exception;

public class TTSClientSDKException extends BaseException {

	private static final long serialVersionUID = 1L;

	public static final int TTSCLIENT_NO_ERROR = 360000;

	public static final int TTSCLIENT_MSG_DEV_PRIVACY_ON = 360013;
	
	/**
	 * Lies in the 361000 range, apart from 360013.
	 */
	public static final int TTSCLIENT_MSG_DEVICE_TAKLING_NOW = 361010;

	public TTSClientSDKException() {
		super(TTSCLIENT_NO_ERROR);
	}

	public TTSClientSDKException(String msg) {
		super(msg, TTSCLIENT_NO_ERROR);
	}

    public TTSClientSDKException(String msg, int errCode) {
        super(msg, errCode);
    }


    public TTSClientSDKException(String msg, int errCode, int retryCount) {
        super(msg, errCode, retryCount);
    }

}
