/*
 * Drives the registration and password-recovery screens under Robolectric against the shared
 * server state. It reads each issued SMS code straight from server.state.smsCodes, so every flow
 * can finish end to end. Each test builds its activity directly, or from the intent the previous
 * screen started, then fills fields with type, presses buttons with click, and checks the toast
 * text or the next started activity. assertLogsIn reuses LoginTest.logIn, so a new or reset
 * password is proven by a real login that lands on MainActivity. Each test uses its own phone
 * numbers, so accounts and codes from one test do not collide with another's.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.user.AboutUsActivity;
import com.ixdarel.ezviz.user.LoginActivity;
import com.ixdarel.ezviz.user.PasswordRecoverActivity;
import com.ixdarel.ezviz.user.RegisterActivity;
import com.ixdarel.ezviz.user.ServiceArgumentActivity;
import com.videogo.open.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

	/**
	 * Passes only when the login flow's started intent names MainActivity, so a refused password
	 * fails here rather than in a later step.
	 */
	static void assertLogsIn(String phone, String passwd) throws Exception {
		Intent next = waitForStarted(LoginTest.logIn(phone, passwd));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCodeThenAnAccountAndTheNewAccountLogsIn() throws Exception {
		// The test starts from the login screen so that the register link's intent is checked, not
		// just the register screen itself.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_register);
		Intent open = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());

		// Building RegisterActivity from the captured intent gives it whatever extras the login
		// screen put in.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
		type(register, R.id.edt_phone, "13700000001");
		click(register, R.id.btn_identifying_code);
		waitForToast("发送成功");
		// The code is taken from server state instead of an SMS. It only exists once the send has
		// succeeded, so this read must come after the success toast.
		String code = server.state.smsCodes.get("13700000001");
		assertNotNull(code);
		type(register, R.id.edt_identifying_code, code);
		type(register, R.id.edt_password, "newpass1");
		click(register, R.id.btn_register);
		waitForToast("注册成功,请前往登录");
		// On success the register screen starts the login screen, and the new account is then
		// proven by an actual login with the new password.
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertLogsIn("13700000001", "newpass1");
	}

	@Test
	public void aWrongCodeCreatesNoAccount() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edt_phone, "13700000002");
		click(register, R.id.btn_identifying_code);
		waitForToast("发送成功");
		// Picks a code that cannot match. If the issued code is 0000 it sends 1111, otherwise
		// 0000, so the wrong-code path runs whatever code the server chose.
		String wrong = server.state.smsCodes.get("13700000002").equals("0000") ? "1111" : "0000";
		type(register, R.id.edt_identifying_code, wrong);
		type(register, R.id.edt_password, "newpass2");
		click(register, R.id.btn_register);
		waitForToast("验证码错误");
		// A rejected code must leave no user record at all for the phone.
		assertTrue(!server.state.users.containsKey("13700000002"));
	}

	@Test
	public void aResetPasswordLogsInAndTheOldOneIsRefused() throws Exception {
		// Recovery needs an existing account, so one is seeded with the old password before the
		// screen opens.
		server.state.addUser("13700000003", "oldpass3");
		PasswordRecoverActivity reset = Robolectric.buildActivity(PasswordRecoverActivity.class).setup().get();
		type(reset, R.id.edt_phone, "13700000003");
		click(reset, R.id.btn_send_vcode);
		waitForToast("发送验证码成功");
		type(reset, R.id.edt_vcode, server.state.smsCodes.get("13700000003"));
		type(reset, R.id.edt_new_password, "newpass3");
		click(reset, R.id.btn_ok);
		waitForToast("密码设置成功,请前往登录");
		// Both halves matter: the new password must log in, and the old one must then be refused
		// with the wrong-password toast.
		assertLogsIn("13700000003", "newpass3");
		LoginTest.logIn("13700000003", "oldpass3");
		waitForToast("密码错误！");
	}

	@Test
	public void aCodeTheServerRefusesIsReportedAsFailed() throws Exception {
		// 13700000005 was never added as a user, so no recovery code is sent and the screen
		// reports failure.
		PasswordRecoverActivity reset = Robolectric.buildActivity(PasswordRecoverActivity.class).setup().get();
		type(reset, R.id.edt_phone, "13700000005");
		click(reset, R.id.btn_send_vcode);
		waitForToast("发送验证码失败");

		// This is the reverse case for registration: a phone that is already registered gets no
		// sign-up code.
		server.state.addUser("13700000006", "oldpass6");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edt_phone, "13700000006");
		click(register, R.id.btn_identifying_code);
		waitForToast("获取失败");
	}

	@Test
	public void theScreensCheckTheirInputBeforeAnyRequest() {
		// No request is made in this test, so toasts are read directly with ShadowToast instead of
		// being waited for. Each click trips the next validation rule in order.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.btn_identifying_code);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// 12345 passes the empty check but is too short to be a phone number, so it fails the
		// format check.
		type(register, R.id.edt_phone, "12345");
		click(register, R.id.btn_identifying_code);
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());

		// The recovery screen checks phone, then code, then password. Each step fills exactly the
		// field the previous toast named. A three-digit code breaks the four-digit rule, and a
		// five-character password breaks the 6 to 16 rule.
		PasswordRecoverActivity reset = Robolectric.buildActivity(PasswordRecoverActivity.class).setup().get();
		click(reset, R.id.btn_ok);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_phone, "13700000004");
		click(reset, R.id.btn_ok);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_vcode, "123");
		click(reset, R.id.btn_ok);
		assertEquals("验证码为四位,请输入有效的验证码!", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_vcode, "1234");
		click(reset, R.id.btn_ok);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edt_new_password, "12345");
		click(reset, R.id.btn_ok);
		assertEquals("密码为6-16位,请输入有效的密码!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTermsAndAboutPagesComeFromTheServer() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The terms link on the register screen opens ServiceArgumentActivity; the about page is
		// built on its own.
		click(register, R.id.service_argement);
		Intent terms = Shadows.shadowOf(register).getNextStartedActivity();
		assertEquals(ServiceArgumentActivity.class.getName(), terms.getComponent().getClassName());
		assertPageLoaded(Robolectric.buildActivity(ServiceArgumentActivity.class, terms).setup().get()
				.findViewById(R.id.consult_webview), "/ezviz/clause.html");
		assertPageLoaded(Robolectric.buildActivity(AboutUsActivity.class).setup().get()
				.findViewById(R.id.consult_webview), "/ezviz/introduce.html");
	}

	/**
	 * Checks two things: that the WebView was pointed at SERVER_URL plus the path, and that the
	 * server really serves that URL with status 200 and a first byte that is neither end of stream
	 * nor zero.
	 */
	private static void assertPageLoaded(android.view.View view, String path) throws Exception {
		String url = Shadows.shadowOf((WebView) view).getLastLoadedUrl();
		assertEquals(SaiyingConfig.SERVER_URL + path, url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		InputStream in = page.getInputStream();
		assertTrue(in.read() > 0);
		in.close();
	}
}
