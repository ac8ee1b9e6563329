/*
 * Drives the add-device screens against the test server's state: a scanned QR label, a typed
 * serial with its verify code, Wi-Fi set-up, and the QR screen's own picture. Each test logs in a
 * fresh user, waits for the screen's background work, then checks the device's owner or online
 * flag in that state and the toast or text shown.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.hikvision.wifi.configuration.WifiConfigSender;
import com.ixdarel.ezviz.camera.SeriesNumSearchActivity;
import com.ixdarel.ezviz.camera.TwoDimensionSettingActivity;
import com.ixdarel.ezviz.utils.BitmapUtils;
import com.videogo.constant.Constant;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.scan.camera.PhoneCamera;
import com.videogo.scan.main.CaptureActivity;
import com.videogo.ui.devicelist.AutoWifiNetConfigActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import replacement.State;

public class AddDeviceTest extends AppTestBase {

	private final State.Device camera = server.state.devices.get("606000001");

	/**
	 * Device 606000001 is shared by several tests, so its owner is cleared after each one.
	 */
	@After
	public void releaseTheCamera() {
		camera.owner = null;
	}

	/**
	 * Adds the user with a fixed password, logs in on the server and gives the token to EzvizAPI
	 * so the screens' calls act as that user.
	 */
	private static State.User logIn(String phone) {
		State.User user = server.state.login(server.state.addUser(phone, "secret"));
		EzvizAPI.getInstance().setAccessToken(user.accessToken);
		return user;
	}

	/** Holds a QR label with this text before the phone's camera (a grey PGM picture) and opens the scan screen. */
	private static CaptureActivity scan(String label) throws Exception {
		Bitmap qr = BitmapUtils.createQRCode(label, 300);
		File picture = File.createTempFile("label", ".pgm");
		picture.deleteOnExit();
		FileOutputStream out = new FileOutputStream(picture);
		// Header of a binary greyscale PGM: 300 by 300 pixels, values up to 255, one byte each.
		out.write("P5\n300 300\n255\n".getBytes("US-ASCII"));
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				// The low byte of the ARGB pixel is its blue part, which for a black and white
				// code is its grey level.
				out.write(qr.getPixel(x, y) & 0xff);
			}
		}
		out.close();
		// The picture is set before the activity is built, so the scan screen opens with this
		// label already in view.
		PhoneCamera.setPicture(picture.getPath());
		return Robolectric.buildActivity(CaptureActivity.class).setup().get();
	}

	@Test
	public void aScannedLabelAddsItsDeviceAndTellsTheCameraList() throws Exception {
		State.User user = logIn("13060000001");
		// The label holds the serial and its verify code on two lines.
		final CaptureActivity capture = scan("606000001\nKLMNOP");
		waitFor("the device added", () -> capture.isFinishing());
		assertSame(user, camera.owner);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The first broadcast sent must be the add-success action.
		Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Constant.ADD_DEVICE_SUCCESS_ACTION, sent.getAction());
	}

	@Test
	public void aLabelWithAWrongCodeIsRefusedAndShown() throws Exception {
		logIn("13060000002");
		final CaptureActivity capture = scan("606000001\nWRONG1");
		waitFor("the refusal", () -> "设备验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("设备验证码错误", text(capture, R.id.txtResult));
		assertNull(camera.owner);
		// A refused code leaves the scan screen open so another label can be tried.
		assertFalse(capture.isFinishing());
	}

	@Test
	public void wifiSetUpBringsTheDeviceOnline() throws Exception {
		State.Device device = server.state.devices.get("606000002");
		// The device starts offline, and the Wi-Fi shadow reports the phone on home-net, which the
		// screen must show.
		device.online = 0;
		WifiInfo info = ShadowWifiInfo.newInstance();
		Shadows.shadowOf(info).setSSID("home-net");
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		Shadows.shadowOf(wifi).setConnectionInfo(info);
		// Sets which device answers the sent configuration; cleared in finally along with the
		// online flag so other tests see the device as before.
		WifiConfigSender.setListeningDevice("606000002");
		try {
			final AutoWifiNetConfigActivity config = Robolectric.buildActivity(AutoWifiNetConfigActivity.class).setup().get();
			assertEquals("home-net", text(config, R.id.tvSSID));
			type(config, R.id.edtWifiPassword, "pass1234");
			click(config, R.id.btnNext);
			waitFor("the set-up's end", () -> text(config, R.id.tvSuccess).length() > 0);
			assertEquals("设备已连上网络(606000002)", text(config, R.id.tvSuccess));
			assertEquals(1, device.online);
		} finally {
			WifiConfigSender.setListeningDevice(null);
			device.online = 1;
		}
	}

	@Test
	public void aSerialIsFoundAndAddedAndAnUnknownOneIsReported() throws Exception {
		State.User user = logIn("13060000003");
		final SeriesNumSearchActivity search = Robolectric.buildActivity(SeriesNumSearchActivity.class).setup().get();
		type(search, R.id.seriesNumberEt, "606999999");
		click(search, R.id.searchBtn);
		// An unknown serial only toasts; the same screen is then used for a known one.
		waitFor("the unknown serial", () -> "没有找到序列号为606999999的设备".equals(ShadowToast.getTextOfLatestToast()));
		type(search, R.id.seriesNumberEt, "606000001");
		click(search, R.id.searchBtn);
		waitFor("the verify code dialog", () -> ShadowDialog.getLatestDialog() != null);
		// The verify code is typed into the first child of the dialog's message view, then the
		// positive button confirms it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(R.id.message_content_view)).getChildAt(0)).setText("KLMNOP");
		dialog.findViewById(R.id.btn_positive).performClick();
		waitFor("the device added", () -> search.isFinishing());
		assertSame(user, camera.owner);
	}

	@Test
	public void theQrScreenShowsItsTextAsAQrCode() throws Exception {
		TwoDimensionSettingActivity screen = Robolectric.buildActivity(TwoDimensionSettingActivity.class).setup().get();
		ImageView qr = (ImageView) screen.findViewById(R.id.imgResetPic_twodimension);
		// Decoding the image on the screen must give back the text the screen encodes.
		assertEquals("您好！示例站点：http://www.sample-site.example/",
				CaptureActivity.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
	}
}
