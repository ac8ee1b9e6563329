package com.videogo.exception;

/**
 * Error codes for the client's own failures occupy the 400000 range.
 */
public class InnerException extends BaseException {

	private static final long serialVersionUID = 1L;

	/**
	 * The base of the range, and the code used when none is given.
	 */
	public static final int INNER_NO_ERROR = 400000;

	public InnerException(String msg) {
		super(msg, INNER_NO_ERROR);
	}

	public InnerException(String msg, int errCode) {
		super(msg, errCode);
	}
}
