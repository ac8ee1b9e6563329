/*
 * Exception tied to 320000-range codes; it defaults to PLAYSDK_NO_ERROR when no code is given and
 * otherwise stores the caller's code through BaseException.
 */
package com.videogo.exception;

public class PlaySDKException extends BaseException {


	private static final long serialVersionUID = 1L;
	
	public static final int PLAYSDK_NO_ERROR = 320000;

	/**
	 * Unlike the pattern in the sibling classes, this run starts at 320100 rather than 320001.
	 */
	public static final int PLAYSDK_NOINIT = 320100;
	
	public static final int PLAYSDK_GET_PORT_FAIL = 320101;
	public static final int PLAYSDK_SET_FILEENDCB_FAIL = 320102;

	public PlaySDKException() {
		super(PLAYSDK_NO_ERROR);
	}

	public PlaySDKException(String msg) {
		super(msg, PLAYSDK_NO_ERROR);
	}

    public PlaySDKException(String msg, int errCode) {
        super(msg, errCode);
    }
}
