/*
 * Robolectric tests of the camera settings and rename screens. Most tests log a fresh user in
 * through ShareCameraTest with one of four devices and read its camera back from the SDK's cloud
 * list with cameraOf. They build CameraSettingActivity with it as an extra and check each change
 * both on screen and in server state. Dialogs are found by a view they contain, and
 * turnOffEncryption chains the confirm dialog, the server's SMS code and the code dialog. Device
 * values a test changes are put back at its end, and owners are cleared after each test.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarel.ezviz.camera.CameraNameChangeActivity;
import com.ixdarel.ezviz.camera.CameraSettingActivity;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.ui.devicelist.AutoWifiNetConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import replacement.State;

public class CameraSettingTest extends AppTestBase {

	@After
	public void releaseTheCameras() {
		// Clears owners of serials 707000001 to 707000004, one per server-backed test.
		for (int i = 1; i <= 4; i++) {
			server.state.devices.get("70700000" + i).owner = null;
		}
	}

	/** The camera as the cloud lists it to the logged-in user, or null. */
	private static EZCameraInfo cameraOf(String serial) throws Exception {
		// Scans only the first page of up to 10 cameras; a null result is how a deleted camera is
		// shown gone.
		for (EZCameraInfo camera : EZOpenSDK.getInstance().getCameraList(0, 10)) {
			if (serial.equals(camera.getDeviceSerial())) {
				return camera;
			}
		}
		return null;
	}

	private static CameraSettingActivity open(EZCameraInfo camera) {
		Intent intent = new Intent().putExtra("com.videogo.EXTRA_CAMERA_INFO", camera);
		return Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
	}

	/** Gives a new user the device, logs the user in and opens the settings of its camera. */
	private static CameraSettingActivity open(String phone, String serial) throws Exception {
		// The user must be logged in before cameraOf, since the list is the logged-in user's.
		ShareCameraTest.logIn(ShareCameraTest.user(phone, serial));
		return open(cameraOf(serial));
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/** Waits for the shown dialog that holds this view. */
	private static Dialog waitForDialogWith(int id) throws Exception {
		// getLatestDialog is rechecked each poll, so a closed dialog or one without the view keeps
		// the wait going.
		waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static void waitForMessage(String message) throws Exception {
		// The nested dialog wait runs inside each poll and fails the test by itself if no message
		// dialog shows within 15 s.
		waitFor("the message " + message, () -> message.equals(text(waitForDialogWith(R.id.message).findViewById(R.id.message))));
	}

	@Test
	public void theScreenShowsTheCameraAndTheWifiAndOpensWifiSetUp() throws Exception {
		// A locally built camera with only a name suffices for display checks; on mobile data the
		// Wi-Fi name is the unknown-SSID string and a not-set-up dialog appears.
		EZCameraInfo camera = new EZCameraInfo();
		camera.setCameraName("C6C");
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		CameraSettingActivity screen = open(camera);
		assertEquals("C6C", text(screen.findViewById(R.id.tv_cremerlist_name_change)));
		assertEquals("SD卡", text(screen.findViewById(R.id.tv_storage_statue)));
		assertEquals(screen.getString(R.string.unknow_ssid), text(screen.findViewById(R.id.tv_wifi_name)));
		Dialog wifi = waitForDialogWith(R.id.dialog_confirm_content);
		assertEquals("您的WIFI还没有配置好", text(wifi.findViewById(R.id.dialog_confirm_content)));
		click(screen, R.id.rl_wifi_connect);
		Intent setUp = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(AutoWifiNetConfigActivity.class.getName(), setUp.getComponent().getClassName());
		assertTrue(setUp.getBooleanExtra("FROMSETTING", false));

		// A fresh screen on Wi-Fi reads the SSID from the shadow WifiManager's connection info.
		setNetwork(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		Shadows.shadowOf(info).setSSID("home-net");
		Shadows.shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("home-net", text(open(camera).findViewById(R.id.tv_wifi_name)));
	}

	@Test
	public void theNameScreenRefusesAnEmptyOrLongNameAndReturnsAGoodOne() {
		Intent intent = new Intent().putExtra("com.videogo.EXTRA_NAME", "C6C");
		CameraNameChangeActivity screen = Robolectric.buildActivity(CameraNameChangeActivity.class, intent).setup().get();
		assertEquals("C6C", text(screen.findViewById(R.id.et_camername_change)));
		// Names are trimmed: two spaces count as empty, and " Door " returns as Door.
		type(screen, R.id.et_camername_change, "  ");
		click(screen, R.id.titlebar_next_button);
		assertEquals("修改名不可以为空", ShadowToast.getTextOfLatestToast());
		// a to u is 21 letters, one over the 20-character limit; the screen stays open.
		type(screen, R.id.et_camername_change, "abcdefghijklmnopqrstu");
		click(screen, R.id.titlebar_next_button);
		assertEquals("修改名长度不可以超过20个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		type(screen, R.id.et_camername_change, " Door ");
		click(screen, R.id.titlebar_next_button);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		assertEquals("Door", Shadows.shadowOf(screen).getResultIntent().getStringExtra("camera_change_name"));
	}

	@Test
	public void aRenameReachesTheCloudListAndANonEnglishNameIsRefused() throws Exception {
		State.Device device = server.state.devices.get("707000001");
		CameraSettingActivity screen = open("13070000001", device.serial);
		click(screen, R.id.rl_camera_setting_names);
		Intent edit = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(CameraNameChangeActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("C6C", edit.getStringExtra("com.videogo.EXTRA_NAME"));
		// receiveResult feeds the rename straight to the screen; the Chinese name 客厅 is refused
		// and the cloud list keeps C6C.
		Shadows.shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("camera_change_name", "客厅"));
		waitForToast("修改失败,名称请用英文！");
		assertEquals("C6C", cameraOf(device.serial).getCameraName());
		Shadows.shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("camera_change_name", "Door"));
		waitForToast("修改成功");
		assertEquals("Door", text(screen.findViewById(R.id.tv_cremerlist_name_change)));
		assertEquals("Door", cameraOf(device.serial).getCameraName());
		// Restores the shared device's name for later tests.
		device.name = "C6C";
	}

	@Test
	public void motionDetectionSwitchesOnAndOffAndOfflineSaysSo() throws Exception {
		State.Device device = server.state.devices.get("707000002");
		CameraSettingActivity screen = open("13070000002", device.serial);
		// Each click flips motion detection on the server, defence 1 then 0, and the switch
		// follows.
		click(screen, R.id.tb_exercise_switch);
		waitForMessage("活动检测提醒,开启成功");
		assertEquals(1, device.defence);
		assertTrue(screen.findViewById(R.id.tb_exercise_switch).isSelected());
		click(screen, R.id.tb_exercise_switch);
		waitForMessage("活动检测提醒,关闭成功");
		assertEquals(0, device.defence);
		assertFalse(screen.findViewById(R.id.tb_exercise_switch).isSelected());

		// Offline, the failure message and a network toast appear and defence stays 0.
		setNetwork(-1);
		click(screen, R.id.tb_exercise_switch);
		waitForMessage("开启失败，网络问题或设备不在线！");
		assertEquals("网络异常,请检查您的网络!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, device.defence);
	}

	/** Turns the encryption switch off: confirms, waits for the SMS code and the dialog, and enters the code. */
	private static void turnOffEncryption(CameraSettingActivity screen, String phone, boolean rightCode) throws Exception {
		// Removing the old code lets the wait see only this attempt's code.
		server.state.smsCodes.remove(phone);
		click(screen, R.id.tb_encryption_switch);
		((AlertDialog) waitForDialogWith(android.R.id.button1)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Dialog sms = waitForDialogWith(R.id.ez_sms_code_et);
		// The code is taken from server state once issued; appending 0 makes a wrong one.
		waitFor("the SMS code", () -> server.state.smsCodes.containsKey(phone));
		((EditText) sms.findViewById(R.id.ez_sms_code_et)).setText(server.state.smsCodes.get(phone) + (rightCode ? "" : "0"));
		((AlertDialog) sms).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void encryptionGoesOffOnlyWithTheRightSmsCodeAndOnAgainStraightAway() throws Exception {
		State.Device device = server.state.devices.get("707000003");
		// Starting encrypted makes the switch selected on open.
		device.encrypt = 1;
		CameraSettingActivity screen = open("13070000003", device.serial);
		assertTrue(screen.findViewById(R.id.tb_encryption_switch).isSelected());
		// A wrong code fails and keeps encryption on; the right one turns it off.
		turnOffEncryption(screen, "13070000003", false);
		waitForToast(screen.getString(R.string.encrypt_password_open_fail));
		assertEquals(1, device.encrypt);
		turnOffEncryption(screen, "13070000003", true);
		waitForToast(screen.getString(R.string.encrypt_password_open_success));
		assertEquals(0, device.encrypt);
		assertFalse(screen.findViewById(R.id.tb_encryption_switch).isSelected());
		// Turning it back on needs no code and reaches the server directly.
		click(screen, R.id.tb_encryption_switch);
		waitFor("encryption on", () -> screen.findViewById(R.id.tb_encryption_switch).isSelected());
		assertEquals(1, device.encrypt);
		// Restores the shared device's encryption.
		device.encrypt = 0;
	}

	@Test
	public void aDeletedCameraLeavesTheAccount() throws Exception {
		State.Device device = server.state.devices.get("707000004");
		CameraSettingActivity screen = open("13070000004", device.serial);
		// After the confirmation dialog titled 删除设备, the server clears the owner and the camera
		// leaves the user's cloud list.
		click(screen, R.id.rl_device_delete);
		Dialog confirm = waitForDialogWith(R.id.dialog_confirm_title);
		assertEquals("删除设备", text(confirm.findViewById(R.id.dialog_confirm_title)));
		confirm.findViewById(R.id.dialog_confirm_confirm).performClick();
		waitForToast("删除设备成功");
		assertNull(device.owner);
		assertNull(cameraOf(device.serial));
	}
}
