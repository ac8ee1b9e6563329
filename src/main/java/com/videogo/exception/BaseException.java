/*
 * Exception base that carries an int error code, a retry count and an optional attached object
 * along with the message; every constructor except the code-only one chains into the four-argument
 * form.
 */
package com.videogo.exception;

public class BaseException extends Exception {

	private int errorCode;

	private Object attachedObject;
	
	/**
	 * Starts at 1, a value only the code-only constructor keeps, since the message-and-code
	 * constructor passes 0.
	 */
	private int mRetryCount = 1;

    public BaseException(int errCode) {
        this.errorCode = errCode;
    }

    public BaseException(String msg, int errCode, int retryCount, Object object) {
        super(msg);
        this.errorCode = errCode;
		this.mRetryCount = retryCount;
		this.attachedObject = object;
    }


    public BaseException(String msg, int errCode) {
        this(msg, errCode, 0, null);
    }
    
    public BaseException(String msg, int errCode, int retryCount) {
        this(msg, errCode, retryCount, null);
    }

	public int getErrorCode() {
		return errorCode;
	}

	public int getRetryCount() {
		return mRetryCount;
	}
	
	public void setObject(Object object) {
		this.attachedObject = object;
	}

	public Object getObject() {
		return attachedObject;
	}

	
}
