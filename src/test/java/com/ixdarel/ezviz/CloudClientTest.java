/*
 * Checks the SDK's cloud client against the server's shared state. A token the state does not
 * know, or a device outside the logged-in account, makes a call throw BaseException carrying the
 * answer's code, and the account's devices come back page by page. Each test adds users and sets
 * device owners directly in server.state, then gives the user's access token to the SDK before
 * calling it.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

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
		// The new user owns no device, and 472583019 is given no owner here, so renaming it is
		// refused with code 2000.
		State.User user = server.state.login(server.state.addUser("13800000010", "secret"));
		EzvizAPI.getInstance().setAccessToken(user.accessToken);
		try {
			EZOpenSDK.getInstance().setDeviceName("472583019", "Door");
			fail("a device outside the account was renamed");
		} catch (BaseException e) {
			assertEquals(2000, e.getErrorCode());
		}
	}

	@Test
	public void theAccountsCamerasAndDevicesAreListedByPage() throws Exception {
		State.User user = server.state.login(server.state.addUser("13800000011", "secret"));
		// Only these two serials are given to the user, so the camera and device lists can hold
		// nothing else.
		server.state.devices.get("518662340").owner = user;
		server.state.devices.get("602114758").owner = user;
		EzvizAPI.getInstance().setAccessToken(user.accessToken);
		List<EZCameraInfo> cameras = EZOpenSDK.getInstance().getCameraList(0, 10);
		assertEquals(1, cameras.size());
		assertEquals("518662340", cameras.get(0).getDeviceSerial());
		assertEquals(server.state.devices.get("518662340").name, cameras.get(0).getCameraName());
		List<EZDeviceInfo> devices = EZOpenSDK.getInstance().getDeviceList(0, 10);
		assertEquals(2, devices.size());
		assertEquals("A1", devices.get(1).getCategory());
		// With two devices, page 1 of size 1 holds the second one, and page 1 of size 10 starts
		// past both, so it is empty.
		assertEquals(1, EZOpenSDK.getInstance().getDeviceList(1, 1).size());
		assertEquals(0, EZOpenSDK.getInstance().getDeviceList(1, 10).size());
		// The owners are reset because the device records live in the static server's state, which
		// later tests read.
		server.state.devices.get("518662340").owner = null;
		server.state.devices.get("602114758").owner = null;
	}
}
