package com.videogo.DNS;

/**
 * An invalid DNS DClass was specified.
 */
public class InvalidDClassException extends IllegalArgumentException {

	/**
	 * Thrown for a DNS class value the caller passed that is outside the accepted range.
	 */
	public
	InvalidDClassException(int dclass) {
		super("Invalid DNS class: " + dclass);
	}
}
