/*
 * Checks the welcome screen at start-up. With nobody logged in, it shows the version and, once the
 * main looper has run 2000 ms ahead, starts LoginActivity; creating it also leaves the stored
 * mobile-data settings as they were set.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixdarel.ezviz.user.LoginActivity;
import com.ixdarel.ezviz.user.WelcomeActivity;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.open.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.time.Duration;

public class StartTest extends AppTestBase {

	@Test
	public void splashOpensLoginWhenNobodyIsLoggedIn() throws Exception {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup().visible();
		WelcomeActivity welcome = controller.get();
		assertEquals("V 1.0", ((TextView) welcome.findViewById(R.id.tv_version)).getText().toString());
		// Runs main-thread work that falls due within 2000 ms; the welcome screen is expected to
		// start its next screen in that window, and waitForStarted then returns that intent.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = waitForStarted(welcome);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aLaterStartKeepsTheTrafficChoices() {
		Application app = RuntimeEnvironment.getApplication();
		// Had creating the welcome screen written its own values under these keys, the asserts
		// below would see those values instead of false and 50MB.
		SharedPreferencesUtils.setBooleanByKey(app, "phone_data", false);
		SharedPreferencesUtils.setStringByKey(app, "phone_data_number", "50MB");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertFalse(SharedPreferencesUtils.getBooleanByKey(app, "phone_data"));
		assertEquals("50MB", SharedPreferencesUtils.getStringByKey(app, "phone_data_number"));
	}
}
