/*
 * Drives the SDK calls that no screen makes against the server's device records: voice talk, left
 * messages, the stream-limit dialog, device control, storage formatting and upgrade. Each test
 * first calls device(). It adds and logs in a user, gives that user the device, sets the app's
 * token and fetches the camera detail, so the device and camera managers hold the serial before
 * the SDK is called. Results are read back from the device records in server.state or from the
 * audio engine's playback. Asynchronous work is awaited with waitFor or by advancing the main
 * looper.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hikvision.audio.AudioEngine;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.cameramgt.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.devicemgt.DeviceInfoCtrl;
import com.videogo.devicemgt.storage.Storage;
import com.videogo.devicemgt.storage.StorageCtrl;
import com.videogo.deviceupgrade.DeviceUpgradeCtrl;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.TTSClientSDKException;
import com.videogo.main.EZLeaveMsgController;
import com.videogo.main.EZLimitStreamController;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.util.DevPwdUtil;
import com.videogo.voicetalk.VoiceTalkManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import replacement.DeviceControlApi;
import replacement.State;
import replacement.TalkApi;

/** The SDK's calls that no screen makes: voice talk, left messages, the stream limit, device control, storage, upgrade. */
public class DeviceSdkTest extends AppTestBase {

	/** A logged-in user with the device, whose camera's detail the client has fetched. */
	static DeviceInfoEx device(String phone, String serial) throws Exception {
		State.User user = server.state.login(server.state.addUser(phone, "secret"));
		// The owner is reassigned on every call, so a serial used by an earlier test moves to the
		// new user.
		server.state.devices.get(serial).owner = user;
		EzvizApplication.setysAccessToken(user.accessToken);
		// The detail is fetched before the lookup below, which reads the device manager's entry
		// for the serial.
		CameraMgtCtrl.getCameraDetail(serial);
		return DeviceManager.getInstance().getDeviceInfoExById(serial);
	}

	/** A handler on the main looper that keeps what its messages were. */
	static Handler recorder(final List<Integer> messages) {
		return new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Only each message's what code is kept, so tests compare codes and not arguments.
				messages.add(msg.what);
			}
		};
	}

	@Test
	public void aVoiceTalkCarriesThePhonesAudioToTheDeviceAndPlaysWhatTheDeviceSays() throws Exception {
		final State.Device device = server.state.devices.get("519000001");
		device("13190000001", "519000001");
		// The microphone file is 800 bytes of value 17. The device must hear at least that many,
		// and the first 800 it hears are compared.
		final byte[] microphone = new byte[800];
		Arrays.fill(microphone, (byte) 17);
		File file = File.createTempFile("microphone", ".raw");
		Files.write(file.toPath(), microphone);
		AudioEngine.setMicrophone(file.getPath());
		final byte[] voice = new byte[480];
		Arrays.fill(voice, (byte) 42);
		// Queues 480 bytes of value 42 for the device to send. playedBefore marks where the
		// engine's playback already ends, so only bytes played during this talk are compared.
		TalkApi.say(device, voice);
		final int playedBefore = AudioEngine.played().length;

		List<Integer> messages = new ArrayList<Integer>();
		VoiceTalkManager talk = new VoiceTalkManager(RuntimeEnvironment.getApplication());
		talk.setCameraInfo(CameraManager.getInstance().getAddedCameraById("519000001"), 0);
		talk.setHandler(recorder(messages));
		talk.startVoiceTalk();
		// Both directions run at once, so each side is awaited by byte count rather than by
		// message.
		waitFor("the device to hear the phone", () -> device.heard.size() >= microphone.length);
		waitFor("the phone to play the device", () -> AudioEngine.played().length >= playedBefore + voice.length);
		talk.stopVoiceTalk();

		assertArrayEquals(microphone, Arrays.copyOf(device.heard.toByteArray(), microphone.length));
		assertArrayEquals(voice, Arrays.copyOfRange(AudioEngine.played(), playedBefore, playedBefore + voice.length));
		// After stopVoiceTalk the device record holds no talk session, and a successful talk posts
		// no handler message at all.
		assertEquals(null, device.talk);
		assertEquals(new ArrayList<Integer>(), messages);
		// The microphone is set through a static call, so it is cleared for later tests.
		AudioEngine.setMicrophone(null);
	}

	@Test
	public void aDeviceWithoutTalkSupportRefusesAVoiceTalkAtOnce() throws Exception {
		device("13190000002", "519000002");
		VoiceTalkManager talk = new VoiceTalkManager(RuntimeEnvironment.getApplication());
		talk.setCameraInfo(CameraManager.getInstance().getAddedCameraById("519000002"), 0);
		try {
			talk.startVoiceTalk();
			fail("a device without talk support talked");
		} catch (TTSClientSDKException e) {
			// The refusal comes on the first attempt: the exception carries code 361012 and a
			// retry count of 1.
			assertEquals(361012, e.getErrorCode());
			assertEquals(1, e.getRetryCount());
		}
		// The manager is stopped even after the failed start, so no talk is left open.
		talk.stopAllTalk();
	}

	@Test
	public void aLeftMessagesBytesComeToTheCallbackAndARefusedCasSessionFails() throws Exception {
		State.Device device = server.state.devices.get("519000003");
		device("13190000003", "519000003");
		byte[] audio = "hello from the door".getBytes("UTF-8");
		EZLeaveMessage message = new EZLeaveMessage();
		// TalkApi.leave stores the audio on the device and returns the message id the download
		// asks for.
		message.setMsgId(TalkApi.leave(device, audio));
		message.setDeviceSerial("519000003");
		// The cloud server URL is built as host:port from the app config.
		message.setCloudServerUrl(SaiyingConfig.HOST + ":" + SaiyingConfig.PORT);
		final List<Integer> messages = new ArrayList<Integer>();
		// A one-element array lets the anonymous callback hand the bytes back to the test.
		final byte[][] data = new byte[1][];
		assertTrue(EZLeaveMsgController.getInstance().getLeaveMessageData(recorder(messages), message,
				new EZLeaveMsgController.EZLeaveMsgGetDataCb() {
					public void onData(byte[] bytes) {
						data[0] = bytes;
					}
				}));
		waitFor("the message", () -> messages.contains(EZLeaveMsgController.MSG_LEAVEMSG_DOWNLOAD_SUCCESS) && data[0] != null);
		assertArrayEquals(audio, data[0]);

		// With an unknown token the next session is refused, so the controller must post the fail
		// message and never call onData.
		EzvizAPI.getInstance().setAccessToken("no-such-token");
		messages.clear();
		// The success message comes before the controller has ended its download: it takes a new
		// request once it has.
		waitFor("the controller to take the next request", () -> EZLeaveMsgController.getInstance()
				.getLeaveMessageData(recorder(messages), message, new EZLeaveMsgController.EZLeaveMsgGetDataCb() {
					public void onData(byte[] bytes) {
						fail("a refused session got data");
					}
				}));
		waitFor("the failure", () -> messages.contains(EZLeaveMsgController.MSG_LEAVEMSG_DOWNLOAD_FAIL));
	}

	@Test
	public void theStreamLimitShowsItsDialogThenStopsTheStream() throws Exception {
		// A set-up activity is the context the controller shows its dialog in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] cancelled = new boolean[1];
		EZLimitStreamController.LimitStreamOps ops = new EZLimitStreamController.LimitStreamOps() {
			public void selectOk() {
			}

			public void selectCancel() {
				cancelled[0] = true;
			}
		};
		// Limit switch on, a limit time of 100 and a dialog time of 5000; the timer starts only at
		// startLimitTimer.
		new EZLimitStreamController(activity, ops).setLimitSwitch(1).setLimitTime(100).setLimitDialogTime(5000)
				.startLimitTimer();
		waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The text helper reads the message from the dialog's decor view at index 2.
		assertEquals("您已观看视频0分钟，是否继续?", text(dialog.getWindow().getDecorView(), 2));
		assertFalse(cancelled[0]);
		// Advances the main looper by the dialog time with no button pressed. That timeout calls
		// selectCancel and dismisses the dialog.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertTrue(cancelled[0]);
		assertFalse(dialog.isShowing());
		// Keeps ops strongly reachable until this point, so garbage collection cannot clear it
		// while the timer runs.
		java.lang.ref.Reference.reachabilityFence(ops);
	}

	@Test
	public void theDevicesAlarmSoundBoundMacAndFlipAreSetThroughCas() throws Exception {
		// Device 519000003 is the one used for left messages, now owned by a new user through
		// device().
		State.Device device = server.state.devices.get("519000003");
		DeviceInfoEx deviceInfo = device("13190000004", "519000003");
		CameraInfoEx camera = CameraManager.getInstance().getAddedCameraById("519000003");
		DeviceInfoCtrl ctrl = DeviceInfoCtrl.getInstance();
		// The tone's 1 and 2 arrive in the device record as alarmSoundEnable and alarmSoundType.
		ctrl.setDefenceWarningTone(deviceInfo, 1, 2);
		assertEquals(1, device.alarmSoundEnable);
		assertEquals(2, device.alarmSoundType);

		// The MAC starts unbound. Binding with true and then false toggles what the query reports,
		// and the query also works with a null camera.
		assertFalse(ctrl.queryBindBossMAC(deviceInfo, camera, "00:11:22:33:44:55"));
		ctrl.bindBossMAC(deviceInfo, camera, "00:11:22:33:44:55", true);
		assertTrue(ctrl.queryBindBossMAC(deviceInfo, null, "00:11:22:33:44:55"));
		ctrl.bindBossMAC(deviceInfo, camera, "00:11:22:33:44:55", false);
		assertFalse(ctrl.queryBindBossMAC(deviceInfo, camera, "00:11:22:33:44:55"));

		ctrl.controlPtzFlip(deviceInfo, camera, "center");
		assertEquals("center", device.display);
	}

	@Test
	public void aFormatShowsItsProgressInTheDisksStatusUntilItEnds() throws Exception {
		device("13190000005", "519000004");
		// The device password for the serial is saved before any storage call through CAS.
		DevPwdUtil.savePwd("519000004", "DISKAA");
		StorageCtrl ctrl = StorageCtrl.getInstance();
		// The second argument is the name prefix: the single disk is listed as that prefix
		// followed by its number, 1.
		List<Storage> storages = ctrl.getStoragesStatusByCAS("519000004", "存储卡");
		assertEquals(1, storages.size());
		assertEquals("存储卡1", storages.get(0).getName());
		// Status is a char: '0' before a format and after it ends, '3' while one runs.
		assertEquals('0', storages.get(0).getStatus());
		assertEquals(30436, storages.get(0).getCapacity());

		ctrl.formatDiskByCAS("519000004", 1);
		Storage formatting = ctrl.getStoragesStatusByCAS("519000004", "存储卡").get(0);
		assertEquals('3', formatting.getStatus());
		// Right after the format starts, the rate is still under 100.
		assertTrue(formatting.getFormatRate() < 100);
		// getStoragesStatus reports the same running format as the CAS call.
		assertEquals('3', ctrl.getStoragesStatus("519000004", "存储卡").get(0).getStatus());
		waitFor("the format's end", () -> ctrl.getStoragesStatus("519000004", "存储卡").get(0).getStatus() == '0');

		try {
			// The device has no disk 2, so the format throws CASClientSDKException with code
			// 380134.
			ctrl.formatDiskByCAS("519000004", 2);
			fail("a disk that does not exist was formatted");
		} catch (CASClientSDKException e) {
			assertEquals(380134, e.getErrorCode());
		}
	}

	@Test
	public void anUpgradeGivesTheDeviceTheVersionTheCloudOffers() throws Exception {
		// The offer is registered for C6T before the device is fetched, and device 519000005's
		// record is expected to take that version.
		DeviceControlApi.offer("C6T", "V5.2.0 build 170301");
		DeviceInfoEx deviceInfo = device("13190000006", "519000005");
		assertEquals(0, DeviceUpgradeCtrl.getInstance().startDeviceUpgrade(deviceInfo));
		assertEquals("V5.2.0 build 170301", server.state.devices.get("519000005").version);
	}
}
