/*
 * Drives the login screen through Robolectric. logIn fills the phone and password fields and
 * clicks the button. A good login starts the home screen, finishes the login screen, keeps the
 * user and hands the server's token to the app; every other case shows a toast and leaves the
 * screen open. One test swaps the server's login route for one that throws IOException and
 * restores the old route in finally, so later tests log in normally.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.saiying.UserManager;
import com.ixdarel.ezviz.user.LoginActivity;
import com.videogo.open.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

public class LoginTest extends AppTestBase {

	static LoginActivity logIn(String phone, String passwd) {
		// setup runs the activity through create, start and resume, so its views exist before
		// typing.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_login_useraccount, phone);
		type(login, R.id.edt_login_userpassword, passwd);
		click(login, R.id.btn_login);
		return login;
	}

	@Test
	public void rightPasswordOpensTheHomeScreenAndKeepsTheUser() throws Exception {
		server.state.addUser("13800000001", "secret1");
		LoginActivity login = logIn("13800000001", "secret1");
		Intent next = waitForStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertTrue(UserManager.getInstance().isLogin());
		// The app's token must be the one server.state issued to this phone at login.
		assertEquals(server.state.users.get("13800000001").accessToken, EzvizApplication.getysAccessToken());
	}

	@Test
	public void wrongPasswordOrUnknownPhoneIsRefusedWithItsMessage() throws Exception {
		server.state.addUser("13800000002", "secret2");
		// The phone exists but the password does not match, so the server refuses it and the
		// screen stays open.
		final LoginActivity login = logIn("13800000002", "wrong");
		waitFor("the toast", new Callable<Boolean>() {
			public Boolean call() {
				return "密码错误！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(login.isFinishing());
		// A phone with no user in the server state gets a different toast from a wrong password.
		logIn("13899999999", "secret2");
		waitFor("the toast", new Callable<Boolean>() {
			public Boolean call() {
				return "用户名错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void aNetworkErrorShowsItsMessageAndKeepsTheScreen() throws Exception {
		// route returns the route it replaces, and that route is kept to be put back in finally.
		ReplacementServer.Route login = server.route("/user/login", new ReplacementServer.Route() {
			public Object answer(Map<String, String> params) throws Exception {
				throw new IOException("down");
			}
		});
		try {
			LoginActivity screen = logIn("13800000004", "secret4");
			waitFor("the toast", new Callable<Boolean>() {
				public Boolean call() {
					return "登录失败，请检查网络或重试".equals(ShadowToast.getTextOfLatestToast());
				}
			});
			assertFalse(screen.isFinishing());
		} finally {
			server.route("/user/login", login);
		}
	}

	@Test
	public void emptyFieldsAreStoppedBeforeAnyRequest() {
		// Each empty field is caught before any request, so the toast is read at once without
		// waitFor.
		logIn("", "x");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		logIn("13800000003", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}
}
