/*
 * Exercises the push client against the replacement push and XMPP servers, covering XMPP log-in
 * and log-out, alarm delivery and receipts, reconnects after a dropped session, GCM registration
 * and topic subscription. Robolectric does not run started services by itself, so `runServices`
 * creates, starts and destroys them from the shadow application's queues. It is polled inside
 * `waitFor` because services start one another asynchronously. The `services` map and the client's
 * static singletons carry over between tests, so `newProcess` resets them before each test. The
 * shared camera is released after each test.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdarel.ezviz.app.SaiyingConfig;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.androidpn.Constants;
import com.videogo.androidpn.NotificationIQ;
import com.videogo.androidpn.NotificationService;
import com.videogo.androidpn.XmppConnectReceiver;
import com.videogo.androidpn.XmppManager;
import com.videogo.main.EZPushController;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LocalInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import replacement.MessageApi;
import replacement.PushApi;
import replacement.State;
import replacement.XmppServer;

/** Conscrypt off: Robolectric's Conscrypt breaks the JDK's TLS, which the push servers use, in the same JVM. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushTest extends AppTestBase {

	/**
	 * Service controllers keyed by class name, so a service started again gets another start
	 * command on the same instance instead of a second instance.
	 */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * The fixture device from the shared server state. Each test's user takes it over through
	 * `logIn`, and `forgetTheCamera` releases it.
	 */
	private final State.Device camera = server.state.devices.get("613000001");
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startAnew() {
		// Static fields outlive a test in the same JVM, so each test starts from fresh push client
		// state.
		newProcess();
	}

	/** The push client's singletons start anew, as in a new process of the app. */
	static void newProcess() {
		ReflectionHelpers.setStaticField(XmppConnectReceiver.class, "instance", null);
		// Dropping the broadcast manager instance also drops the receivers registered by earlier
		// tests, so their login and receipt listeners stop firing.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(XmppManager.class, "connection", null);
		services.clear();
	}

	@After
	public void forgetTheCamera() {
		// Clearing the owner and stored alarms lets the next test's user take the device without
		// alarms from an earlier test.
		camera.owner = null;
		camera.alarms.clear();
	}

	/** Plays Android's part for services: runs those the app started, destroys those stopped. */
	@SuppressWarnings("unchecked")
	static void runServices() throws Exception {
		// Runs in three passes: queued starts, then explicit stops, then services that stopped
		// themselves. Each start creates the service only once per class name and then delivers
		// onStartCommand with flags 0 and start id 1. A stop for a service never created is
		// ignored.
		ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		for (Intent intent; (intent = shadow.getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
			}
			services.get(name).withIntent(intent).startCommand(0, 1);
		}
		for (Intent intent; (intent = shadow.getNextStoppedService()) != null;) {
			ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext();) {
			ServiceController<? extends Service> service = it.next();
			if (Shadows.shadowOf(service.get()).isStoppedBySelf()) {
				it.remove();
				service.destroy();
			}
		}
	}

	/** The push messages that the app broadcasts from now on. */
	static List<Intent> notifications(Context app) {
		// The receiver goes on the application context, not the local broadcast manager, and fills
		// the returned list as broadcasts arrive, so callers poll its size.
		final List<Intent> received = new ArrayList<Intent>();
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(Constants.NOTIFICATION_RECEIVED_ACTION));
		return received;
	}

	/** Starts XMPP push for the logged-in user and waits until the client says it logged in; the device token. */
	static String startXmppPush(Context app, State.User user) throws Exception {
		// The login receiver is registered before the push server starts, so a log-in that
		// completes during the first pass of `runServices` is not missed. The token is taken from
		// the user's kind 1 registration on the push server, and that token must have a live XMPP
		// session.
		final boolean[] loggedIn = new boolean[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				loggedIn[0] = true;
			}
		}, new IntentFilter("org.androidpn.client.ANDROIDPN_STATUS_LOGINED"));
		AndroidpnUtils.startPushServer(app);
		waitFor("the XMPP log-in", () -> {
			runServices();
			return loggedIn[0];
		});
		String token = PushApi.registration(user, 1).token;
		assertTrue(XmppServer.sessions.containsKey(token));
		return token;
	}

	static void stopXmppPush(Context app, final String token) throws Exception {
		// Polls services until the server no longer holds the session for that token.
		AndroidpnUtils.stopPushServer(app);
		waitFor("the connection dropped", () -> {
			runServices();
			return !XmppServer.sessions.containsKey(token);
		});
	}

	/**
	 * Uses the share tests' helpers to create a user owning this test's camera and log it in.
	 */
	private State.User logIn(String phone) throws Exception {
		State.User user = ShareCameraTest.user(phone, camera.serial);
		ShareCameraTest.logIn(user);
		return user;
	}

	/**
	 * The receipt count is taken before the alarm, since the server's receipt list is shared, so
	 * only this alarm's receipt is awaited. The notification must carry the alarm's id in its
	 * extra data. After stopping and unregistering, the server has no registration and the
	 * client's saved device token is gone.
	 */
	@Test
	public void xmppPushHandsOnAnAlarmAndItsReceiptThenStopsAndLogsOut() throws Exception {
		State.User user = logIn("13180000001");
		List<Intent> received = notifications(app);
		final String token = startXmppPush(app, user);
		assertEquals(SaiyingConfig.HOST + ":" + PushApi.HTTPS_PORT, prefs().getString(Constants.LEADER_HOST, null));

		int receipts = XmppServer.receipts.size();
		MessageApi.Alarm alarm = MessageApi.alarm(camera, 1, new Date(), null);
		waitFor("the notification", () -> received.size() == 1);
		assertEquals("C6C发生警报", received.get(0).getStringExtra(Constants.NOTIFICATION_MESSAGE));
		assertTrue(received.get(0).getStringExtra(Constants.NOTIFICATION_EXT).contains(alarm.id));
		waitFor("the receipt", () -> XmppServer.receipts.size() == receipts + 1);

		stopXmppPush(app, token);
		AndroidpnUtils.unregisterPushAccount(app);
		assertNull(PushApi.registration(user, 1));
		assertFalse(prefs().contains(Constants.DEVICE_TOKEN));
	}

	@Test
	public void aLostConnectionIsRetriedAfterDelayTimesWait() throws Exception {
		State.User user = logIn("13180000002");
		final String token = startXmppPush(app, user);
		XmppServer.drop(token);
		// After the server drops the session, the client is expected to set a reconnect alarm
		// about 30000 ms ahead, within 1000 ms, and count one delay step. Firing the alarm must
		// restore a session under the same token and reset that count to 0.
		final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		final ShadowAlarmManager.ScheduledAlarm[] reconnect = new ShadowAlarmManager.ScheduledAlarm[1];
		waitFor("the reconnect alarm", () -> {
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				if ("videogo.RECONNECT".equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
					reconnect[0] = alarm;
				}
			}
			return reconnect[0] != null;
		});
		assertEquals(30000, reconnect[0].triggerAtTime - System.currentTimeMillis(), 1000);
		assertEquals(1, XmppConnectReceiver.DelayTime.getTimes());

		reconnect[0].operation.send();
		waitFor("the log-in again", () -> {
			runServices();
			return XmppServer.sessions.containsKey(token);
		});
		assertEquals(0, XmppConnectReceiver.DelayTime.getTimes());
		stopXmppPush(app, token);
	}

	/** The alarm set for this action, or null. */
	private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
		// Returns the first scheduled alarm whose saved intent has this action, checking actions
		// in the order the shadow lists them.
		for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (action.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	/** Starts XMPP push for a new user, and the server drops it; the device token, once a reconnect is set. */
	private String droppedXmppPush(String phone) throws Exception {
		// Returns only after the reconnect alarm exists, so callers act on a client already
		// waiting to reconnect.
		String token = startXmppPush(app, logIn(phone));
		XmppServer.drop(token);
		waitFor("the reconnect alarm", () -> alarm("videogo.RECONNECT") != null);
		return token;
	}

	@Test
	public void aKeepAliveAfterALostConnectionKeepsTheReconnect() throws Exception {
		String token = droppedXmppPush("13180000007");
		// A keep-alive alarm is expected to exist at this point, and firing it while disconnected
		// must not clear the pending reconnect.
		alarm("videogo.KEEP_ALIVE").operation.send();
		runServices();
		assertNotNull("reconnect alarm", alarm("videogo.RECONNECT"));
		stopXmppPush(app, token);
	}

	@Test
	public void aReceiptAfterALostConnectionIsDropped() throws Exception {
		String token = droppedXmppPush("13180000008");
		// An empty receipt is sent synchronously after the drop, and the test passes if handling
		// it throws nothing and push still stops.
		LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("org.androidpn.client.ANDROIDPN_ACTION_RECEIPT")
				.putExtra(Constants.INTENT_EXTRA_IQ, new NotificationIQ()));
		stopXmppPush(app, token);
	}

	@Test
	public void isRegisteredAfterTheRegistrationAndNotAfterRemovePushAccount() throws Exception {
		String token = startXmppPush(app, logIn("13180000003"));
		// The running service instance comes from `services`, so `runServices` must already have
		// created it during `startXmppPush`.
		NotificationService service = (NotificationService) services.get(NotificationService.class.getName()).get();
		XmppManager manager = new XmppManager(service);
		assertTrue(manager.isRegistered());
		AndroidpnUtils.removePushAccount(service.getSharedPreferences());
		assertFalse(manager.isRegistered());
		stopXmppPush(app, token);
	}

	@Test
	public void gcmRegistersWithThePushServerAndBroadcastsItsMessages() throws Exception {
		final State.User user = logIn("13180000004");
		// With the GCM flag set, starting push registers a kind 4 registration with a token
		// prefixed "gcm-" in place of an XMPP session. That registration then gets a report whose
		// type is "4". Messages are awaited while services run, since delivery passes through
		// them. Stopping push is expected to remove the registration.
		LocalInfo.getInstance().setGCMRunning(true);
		List<Intent> received = notifications(app);
		AndroidpnUtils.startPushServer(app);
		waitFor("the GCM registration", () -> {
			runServices();
			return PushApi.registration(user, 4) != null;
		});
		assertTrue(PushApi.registration(user, 4).token.startsWith("gcm-"));
		waitFor("the report", () -> PushApi.registration(user, 4).report != null);
		assertEquals("4", PushApi.registration(user, 4).report.get("type"));

		MessageApi.alarm(camera, 1, new Date(), null);
		waitFor("the message", () -> {
			runServices();
			return received.size() == 1;
		});
		assertEquals("C6C发生警报", received.get(0).getStringExtra(Constants.NOTIFICATION_MESSAGE));

		AndroidpnUtils.stopPushServer(app);
		waitFor("the logout", () -> {
			runServices();
			return PushApi.registration(user, 4) == null;
		});
	}

	@Test
	public void aRegistrationThePushServerRefusesThrowsItsCode() throws Exception {
		logIn("13180000005");
		LocalInfo.getInstance().setGCMRunning(true);
		try {
			// An empty registration id is refused by the push server, so the call must throw that
			// code. No leader host is saved after the refusal.
			AndroidpnUtils.registerPushAccount(app, "");
			fail("registered without a GCM id");
		} catch (IOException e) {
			assertEquals("Post failed with error code 100", e.getMessage());
		}
		assertFalse(prefs().contains(Constants.LEADER_HOST));
	}

	@Test
	public void ezPushControllerSubscribesTheUsersTopicAndUnsubscribesIt() throws Exception {
		final State.User user = logIn("13180000006");
		EZPushController controller = new EZPushController(app, EzvizAPI.getInstance());
		// Subscription is asynchronous and is polled for, while unsubscribing is checked at once
		// after the stop call returns.
		controller.startPushService();
		waitFor("the subscription", () -> PushApi.topics.containsValue(user));
		controller.stopPushService();
		assertFalse(PushApi.topics.containsValue(user));
	}

	private SharedPreferences prefs() {
		// The push client's own preference file, holding values such as the leader host and the
		// device token.
		return app.getSharedPreferences(Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
