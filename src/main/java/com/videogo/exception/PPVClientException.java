/*
 * Exception for a set of 350000-range error codes; like its sibling classes, it only fixes a
 * default code and leaves storage of message, code and retry count to BaseException.
 */
package com.videogo.exception;

public class PPVClientException extends BaseException {

	private static final long serialVersionUID = 1L;
	
	
	public static final int PPVCLIENT_NO_ERROR = 350000;
	
	/**
	 * Codes 350001 through 350008 run consecutively after the 350000 default.
	 */
	public static final int PPVCLIENT_INIT_FAIL = 350001;
	public static final int PPVCLIENT_NOINIT = 350002;
	public static final int PPVCLIENT_CONNECT_DEVICE_BYACS_FAIL = 350003;
	public static final int PPVCLIENT_NO_FILE_ERROR = 350004;
	public static final int PPVCLIENT_SEARCH_FILE_FAIL = 350005;
	public static final int PPVCLIENT_REALPLAY_START_FAIL = 350006;
	public static final int PPVCLIENT_GET_DISK_STATUS_FAIL = 350007;
	public static final int PPVCLIENT_PPV_VALIDATE_PWD = 350008;
	
	

	public PPVClientException() {
		super(PPVCLIENT_NO_ERROR);
	}

	public PPVClientException(String msg) {
		super(msg, PPVCLIENT_NO_ERROR);
	}

    public PPVClientException(String msg, int errCode) {
        super(msg, errCode);
    }
}
