/*
 * SASL client factory that supports only the PLAIN mechanism, building a PlainSaslClient from the
 * authorization id and callback handler.
 */
package com.videogo.management.common.sasl;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslClientFactory;
import javax.security.sasl.SaslException;

import java.util.Map;

public class ClientSaslFactory implements SaslClientFactory{

	@Override
	public SaslClient createSaslClient(String[] mechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, CallbackHandler cbh) throws SaslException {
		SaslClient sc = null;

		// Takes the first exact, case-sensitive "PLAIN" match. protocol, serverName and props are
		// ignored, and with no match it returns null, meaning this factory cannot serve the
		// request.
		for(int i = 0; i < mechanisms.length; i++) {
			if(mechanisms[i].equals("PLAIN")) {
				sc = new PlainSaslClient(authorizationId,cbh);
				break;
			}
		}

		return sc;
	}

	@Override
	public String[] getMechanismNames(Map props) {
		return new String[]{"PLAIN"};
	}
}
