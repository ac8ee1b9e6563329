package com.videogo.DNS;

/**
 * An invalid TTL was specified.
 */
public class InvalidTTLException extends IllegalArgumentException {

	/**
	 * Thrown for a TTL value the caller passed that is outside the accepted range.
	 */
	public
	InvalidTTLException(long ttl) {
		super("Invalid DNS TTL: " + ttl);
	}
}
