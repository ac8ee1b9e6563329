package com.videogo.DNS;

/**
 * An invalid DNS type was specified.
 */
public class InvalidTypeException extends IllegalArgumentException {

	/**
	 * Thrown for a DNS type value the caller passed that is outside the accepted range.
	 */
	public
	InvalidTypeException(int type) {
		super("Invalid DNS type: " + type);
	}
}
