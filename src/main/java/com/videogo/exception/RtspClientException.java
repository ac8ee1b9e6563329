/*
 * Exception for 340000-range codes; besides the default-code and explicit-code constructors, it
 * also forwards a caller-chosen retry count to BaseException.
 */
package com.videogo.exception;

public class RtspClientException extends BaseException {

	private static final long serialVersionUID = 1L;

	public static final int RTSPCLIENT_NO_ERROR = 340000;

	public static final int RTSPCLIENT_NOINIT_ERROR = 340002;

	public static final int RTSPCLIENT_OVER_MAXLINK = 340005;

	public static final int RTSPCLIENT_INPUTPARAM_ERROR = 340006;

	/**
	 * The 3404xx constants are declared out of numeric order: 340403, 340402, 340401, then 340409
	 * and 340410.
	 */
	public static final int RTSPCLIENT_CODE = 340403;

	public static final int RTSPCLIENT_NO_RECORD = 340402;

	public static final int RTSPCLIENT_SERVER_EXCEPTION = 340401;

	public static final int RTSPCLIENT_PRIVACY_STATUS = 340409;
	
	public static final int RTSPCLIENT_DEVICE_CONNECTION_LIMIT = 340410;

	public RtspClientException() {
		super(RTSPCLIENT_NO_ERROR);
	}

	public RtspClientException(String msg) {
		super(msg, RTSPCLIENT_NO_ERROR);
	}

    public RtspClientException(String msg, int errCode) {
        super(msg, errCode);
    }
    
    /**
     * Example: retryCount 3 gives getRetryCount 3, whereas the two-argument form yields 0.
     */
    public RtspClientException(String msg, int errCode, int retryCount) {
        super(msg, errCode, retryCount);
    }
}
