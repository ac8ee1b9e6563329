package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

import org.junit.Test;

import replacement.State;

public class CloudClientTest extends AppTestBase {

	@Test
	public void aResultCodeOtherThan200BecomesABaseExceptionWithThatCode() throws Exception {
		EzvizAPI.getInstance().setAccessToken("no-such-token");
		try {
			EzvizAPI.getInstance().deleteDevice("472583019");
			fail("an unknown token was taken");
		} catch (BaseException e) {
			assertEquals(10002, e.getErrorCode());
		}
		State.User user = server.state.login(server.state.addUser("13800000010", "secret"));
		EzvizAPI.getInstance().setAccessToken(user.accessToken);
		try {
			EZOpenSDK.getInstance().setDeviceName("472583019", "Door");
			fail("a device outside the account was renamed");
		} catch (BaseException e) {
			assertEquals(2000, e.getErrorCode());
		}
	}
}
