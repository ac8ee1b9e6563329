package com.ixdarel.ezviz;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.ixdarel.ezviz.app.EzvizApplication;

import replacement.ReplacementServer;

/** Starts the replacement server and lets a test wait for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * One server per test class, shared by all its tests. Whatever a test changes in its state
	 * carries over unless the test undoes it.
	 */
	protected static ReplacementServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ReplacementServer.start();
	}

	/** Each test starts logged out: the app keeps its user in a singleton that outlives a test. */
	@Before
	public void logOut() {
		EzvizApplication.loginout();
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The limit is wall-clock time. The 20 ms sleeps give threads that talk to the server time
		// to answer.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			// The condition is checked after idling, so callbacks already posted to the main
			// thread have run. An exception from it ends the wait.
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits for the activity to start another one, and returns that intent. */
	public static Intent waitForStarted(final Activity activity) throws Exception {
		// An array holds the result, because the anonymous class cannot assign a local variable.
		final Intent[] started = new Intent[1];
		waitFor("a started activity", new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so each started activity
				// is reported only once.
				started[0] = Shadows.shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Connects the phone to a network of this type (ConnectivityManager.TYPE_...), or to none when negative. */
	public static void setNetwork(int type) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection. Otherwise the network reports CONNECTED and
		// available, with subtype 0.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
