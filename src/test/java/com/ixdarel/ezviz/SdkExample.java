/*
 * Runs the SDK calls that no screen makes against the replacement server and prints what each one
 * returns, as a runnable example rather than a set of assertions. The first test logs a user in
 * and adds one camera from server.state. It then walks that camera through voice talk, a left
 * message, the stream-limit dialog, device control, storage and a firmware upgrade, all using the
 * deviceInfo and camera looked up at the start. The second test drives XMPP push and then the
 * cloud push subscription for a user who owns a camera. The waitFor conditions, mostly on
 * server-side state, are what mark each step as done.
 */
package com.ixdarel.ezviz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hikvision.audio.AudioEngine;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.videogo.androidpn.Constants;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.cameramgt.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.devicemgt.DeviceInfoCtrl;
import com.videogo.devicemgt.storage.Storage;
import com.videogo.devicemgt.storage.StorageCtrl;
import com.videogo.deviceupgrade.DeviceUpgradeCtrl;
import com.videogo.main.EZLeaveMsgController;
import com.videogo.main.EZLimitStreamController;
import com.videogo.main.EZPushController;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.util.DevPwdUtil;
import com.videogo.voicetalk.VoiceTalkManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import replacement.DeviceControlApi;
import replacement.MessageApi;
import replacement.PushApi;
import replacement.State;
import replacement.TalkApi;

/**
 * The README's SDK example (mvn -B test -Dtest=SdkExample): the SDK's calls that no screen makes, each on a
 * camera of a logged-in user, against the replacement server; it prints what each call gives.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SdkExample extends AppTestBase {

	@Test
	public void voiceTalkMessagesStreamLimitDeviceControlStorageAndUpgrade() throws Exception {
		// The device must already exist in the replacement state. The user is created and logged
		// in on the server directly, and its token is handed to the app before addDevice, so the
		// device is added as that user.
		final String serial = "519000009";
		final State.Device device = server.state.devices.get(serial);
		State.User user = server.state.login(server.state.addUser("13190000009", "secret"));
		EzvizApplication.setysAccessToken(user.accessToken);
		EzvizAPI.getInstance().addDevice(serial, device.verifyCode);
		// The detail call comes before the two manager lookups, which supply deviceInfo and camera
		// by serial for every later step.
		CameraMgtCtrl.getCameraDetail(serial);
		DeviceInfoEx deviceInfo = DeviceManager.getInstance().getDeviceInfoExById(serial);
		CameraInfoEx camera = CameraManager.getInstance().getAddedCameraById(serial);
		System.out.println("user " + user.phone + ", camera " + serial);

		// Voice talk: the phone's microphone hears a file, the device says something back.
		byte[] tone = new byte[1600];
		// Builds a 1600-byte sine wave with 20 samples per cycle and amplitude 64. Byte i is
		// 64·sin(2πi/20), so the wave repeats 80 times and spans roughly -64 to 64.
		for (int i = 0; i < tone.length; i++) {
			tone[i] = (byte) (64 * Math.sin(i * 2 * Math.PI / 20));
		}
		File microphone = new File("target/sdk-example-microphone.raw");
		Files.write(microphone.toPath(), tone);
		// The phone's microphone reads this file, so the device should hear at least the tone's
		// 1600 bytes.
		AudioEngine.setMicrophone(microphone.getPath());
		// The device's reply is queued before the talk starts. The played count is taken first, so
		// only audio played during this talk is counted.
		TalkApi.say(device, new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
		final int played = AudioEngine.played().length;
		VoiceTalkManager talk = new VoiceTalkManager(RuntimeEnvironment.getApplication());
		talk.setCameraInfo(camera, 0);
		talk.setHandler(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				System.out.println("voice talk message " + msg.what + ": " + msg.arg1);
			}
		});
		talk.startVoiceTalk();
		// The talk counts as done once the device has heard all 1600 bytes and the phone has
		// played more than it had before.
		waitFor("the talk", () -> device.heard.size() >= 1600 && AudioEngine.played().length > played);
		talk.stopVoiceTalk();
		talk.stopAllTalk();
		System.out.println("voice talk: the device heard " + device.heard.size() + " bytes, the phone played "
				+ (AudioEngine.played().length - played));

		// A message left on the device.
		EZLeaveMessage message = new EZLeaveMessage();
		// The message id comes from TalkApi.leave. The cloud server URL is the replacement's host
		// and port.
		message.setMsgId(TalkApi.leave(device, "有人来访".getBytes("UTF-8")));
		message.setDeviceSerial(serial);
		message.setCloudServerUrl(SaiyingConfig.HOST + ":" + SaiyingConfig.PORT);
		// A one-element array lets the anonymous callback hand its result back to the waiting
		// test; it stays null until onData runs.
		final String[] left = new String[1];
		EZLeaveMsgController.getInstance().getLeaveMessageData(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				System.out.println("left message: handler " + msg.what);
			}
		}, message, new EZLeaveMsgController.EZLeaveMsgGetDataCb() {
			public void onData(byte[] data) {
				left[0] = new String(data);
			}
		});
		waitFor("the left message", () -> left[0] != null);
		System.out.println("left message: " + left[0]);

		// The stream limit: its dialog after the limit time, then the stream is told to stop.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Records whether selectCancel was called, the path the section comment describes as
		// stopping the stream.
		final boolean[] stopped = new boolean[1];
		EZLimitStreamController.LimitStreamOps ops = new EZLimitStreamController.LimitStreamOps() {
			public void selectOk() {
			}

			public void selectCancel() {
				stopped[0] = true;
			}
		};
		// Turns the limit on with limit time 100 and dialog time 3000. After the dialog shows, the
		// main looper is idled for 3000 ms to cover the dialog time.
		EZLimitStreamController limit = new EZLimitStreamController(screen, ops).setLimitSwitch(1).setLimitTime(100)
				.setLimitDialogTime(3000);
		limit.startLimitTimer();
		waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("stream limit dialog: " + text(dialog.getWindow().getDecorView(), 2));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		limit.stopLimitTimer();
		System.out.println("stream limit: stream stopped " + stopped[0] + ", dialog showing " + dialog.isShowing());
		// Keeps ops strongly reachable up to this point, so it cannot be garbage collected while
		// the timer and dialog are still running.
		java.lang.ref.Reference.reachabilityFence(ops);

		// Device control.
		DeviceInfoCtrl ctrl = DeviceInfoCtrl.getInstance();
		// The device's alarm sound fields are printed right after the call, to show what it set.
		ctrl.setDefenceWarningTone(deviceInfo, 1, 2);
		System.out.println("warning tone: " + device.alarmSoundEnable + "/" + device.alarmSoundType);
		String mac = "00:11:22:33:44:55";
		// The binding is queried before and after bindBossMAC, so the output shows the change the
		// bind makes.
		System.out.println("MAC bound: " + ctrl.queryBindBossMAC(deviceInfo, camera, mac));
		ctrl.bindBossMAC(deviceInfo, camera, mac, true);
		System.out.println("MAC bound after binding: " + ctrl.queryBindBossMAC(deviceInfo, camera, mac));
		ctrl.controlPtzFlip(deviceInfo, camera, "center");
		System.out.println("display: " + device.display);

		// Storage: the disks through CAS and PPV (with the device's password), a format and its progress.
		DevPwdUtil.savePwd(serial, device.verifyCode);
		// The device password is saved under the serial first because the PPV status call uses it.
		// Both the CAS and PPV listings are printed for comparison.
		final StorageCtrl storage = StorageCtrl.getInstance();
		print("disks (CAS)", storage.getStoragesStatusByCAS(serial, "存储卡"));
		print("disks (PPV)", storage.getStoragesStatus(serial, "存储卡"));
		storage.formatDiskByCAS(serial, 1);
		print("formatting", storage.getStoragesStatusByCAS(serial, "存储卡"));
		// getStatus returns a char. The format counts as done once the first disk reports '0'.
		waitFor("the format", () -> storage.getStoragesStatus(serial, "存储卡").get(0).getStatus() == '0');
		print("formatted", storage.getStoragesStatusByCAS(serial, "存储卡"));

		// Upgrade to the firmware the cloud offers.
		DeviceControlApi.offer(device.name, "V5.2.0 build 170301");
		// String concatenation is evaluated left to right, so the first device.version is read
		// before startDeviceUpgrade runs and the second after it.
		System.out.println("firmware " + device.version + ", upgrade: "
				+ DeviceUpgradeCtrl.getInstance().startDeviceUpgrade(deviceInfo) + ", now " + device.version);
	}

	/**
	 * Prints one line per disk, giving its name, status, format percentage and capacity in MB.
	 */
	private static void print(String what, List<Storage> storages) {
		for (Storage storage : storages) {
			System.out.println(what + ": " + storage.getName() + " status " + storage.getStatus() + " "
					+ storage.getFormatRate() + "% of " + storage.getCapacity() + " MB");
		}
	}

	/** Push: XMPP push hands on an alarm of the user's camera; the cloud push SDK subscribes the user's topic. */
	@Test
	public void push() throws Exception {
		// Starts from fresh push process state. Camera 613000002 from the replacement state is
		// given to a new user, who then logs in.
		PushTest.newProcess();
		final State.Device camera = server.state.devices.get("613000002");
		final State.User user = ShareCameraTest.user("13180000009", camera.serial);
		ShareCameraTest.logIn(user);
		Context app = RuntimeEnvironment.getApplication();
		final List<Intent> received = PushTest.notifications(app);
		// The returned token is the device token the push server assigned; it is needed later to
		// stop XMPP push.
		String token = PushTest.startXmppPush(app, user);
		System.out.println("XMPP push: user " + user.phone + " logged in to the push server, device token " + token);
		// Raises an alarm on the user's camera. The received list fills once the notification
		// arrives.
		MessageApi.alarm(camera, 1, new Date(), null);
		waitFor("the notification", () -> !received.isEmpty());
		System.out.println("notification: " + received.get(0).getStringExtra(Constants.NOTIFICATION_MESSAGE) + " "
				+ received.get(0).getStringExtra(Constants.NOTIFICATION_EXT));
		PushTest.stopXmppPush(app, token);
		System.out.println("XMPP push stopped");

		EZPushController controller = new EZPushController(app, EzvizAPI.getInstance());
		// For the cloud push side, the subscription shows up in PushApi.topics, keyed by client
		// with the subscribed user as the value.
		controller.startPushService();
		waitFor("the subscription", () -> PushApi.topics.containsValue(user));
		for (Map.Entry<String, State.User> topic : PushApi.topics.entrySet()) {
			System.out.println("cloud push: client " + topic.getKey() + " subscribed for " + topic.getValue().userName);
		}
		controller.stopPushService();
		System.out.println("cloud push stopped, subscribed: " + PushApi.topics.containsValue(user));
		// Undoes the owner and alarms set on this camera, so later tests find it as it was.
		camera.owner = null;
		camera.alarms.clear();
	}
}
