/*
 * Wraps a SASL client that the JDK's Sasl factory makes for the PLAIN mechanism and passes every
 * SaslClient call to it unchanged, so the name and password come only from the callback handler
 * given to the constructor. The inner client is made once, in the constructor, and every later
 * call uses it.
 */
package com.videogo.management.common.sasl;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

/**
 * The PLAIN mechanism's client: the name and password that the callback handler gives, handed on to
 * the JDK's PLAIN client.
 */
public class PlainSaslClient implements SaslClient {

	private final SaslClient client;

	public PlainSaslClient(String authorizationId, CallbackHandler cbh) throws SaslException {
		// The protocol, server name and properties are all null; Sasl.createSaslClient returns
		// null when no provider offers PLAIN, and client then holds that null.
		client = Sasl.createSaslClient(new String[] { "PLAIN" }, authorizationId, null, null, null, cbh);
	}

	@Override
	public String getMechanismName() {
		return client.getMechanismName();
	}

	@Override
	public boolean hasInitialResponse() {
		return client.hasInitialResponse();
	}

	@Override
	public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
		return client.evaluateChallenge(challenge);
	}

	@Override
	public boolean isComplete() {
		return client.isComplete();
	}

	@Override
	public byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException {
		return client.unwrap(incoming, offset, len);
	}

	@Override
	public byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException {
		return client.wrap(outgoing, offset, len);
	}

	@Override
	public Object getNegotiatedProperty(String propName) {
		return client.getNegotiatedProperty(propName);
	}

	@Override
	public void dispose() throws SaslException {
		client.dispose();
	}
}
