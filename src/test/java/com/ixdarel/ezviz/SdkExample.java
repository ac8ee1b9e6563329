package com.ixdarel.ezviz;

import android.content.Context;
import android.content.Intent;

import com.videogo.androidpn.Constants;
import com.videogo.main.EZPushController;
import com.videogo.openapi.EzvizAPI;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import replacement.MessageApi;
import replacement.PushApi;
import replacement.State;

/**
 * The README's SDK example (mvn -B test -Dtest=SdkExample): the SDK's calls that no screen makes, each on a
 * camera of a logged-in user, against the replacement server; it prints what each call gives.
 */
public class SdkExample extends AppTestBase {

	/** Push: XMPP push hands on an alarm of the user's camera; the cloud push SDK subscribes the user's topic. */
	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF)
	public void push() throws Exception {
		PushTest.newProcess();
		final State.Device camera = server.state.devices.get("613000002");
		final State.User user = ShareCameraTest.user("13180000009", camera.serial);
		ShareCameraTest.logIn(user);
		Context app = RuntimeEnvironment.getApplication();
		final List<Intent> received = PushTest.notifications(app);
		String token = PushTest.startXmppPush(app, user);
		System.out.println("XMPP push: user " + user.phone + " logged in to the push server, device token " + token);
		MessageApi.alarm(camera, 1, new Date(), null);
		waitFor("the notification", () -> !received.isEmpty());
		System.out.println("notification: " + received.get(0).getStringExtra(Constants.NOTIFICATION_MESSAGE) + " "
				+ received.get(0).getStringExtra(Constants.NOTIFICATION_EXT));
		PushTest.stopXmppPush(app, token);
		System.out.println("XMPP push stopped");

		EZPushController controller = new EZPushController(app, EzvizAPI.getInstance());
		controller.startPushService();
		waitFor("the subscription", () -> PushApi.topics.containsValue(user));
		for (Map.Entry<String, State.User> topic : PushApi.topics.entrySet()) {
			System.out.println("cloud push: client " + topic.getKey() + " subscribed for " + topic.getValue().userName);
		}
		controller.stopPushService();
		System.out.println("cloud push stopped, subscribed: " + PushApi.topics.containsValue(user));
		camera.owner = null;
		camera.alarms.clear();
	}
}
