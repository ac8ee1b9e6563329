package com.videogo.DNS;

/**
 * A TSIG key that signs messages: dnsjava's, under the name that this package's resolver files use.
 */
public class TSIG extends org.xbill.DNS.TSIG {

	/**
	 * @param name The name of the shared key
	 * @param key The shared key's data, base64 encoded
	 */
	public
	TSIG(String name, String key) {
		// dnsjava's constructor parses the name and decodes the base64 key.
		super(name, key);
	}
}
