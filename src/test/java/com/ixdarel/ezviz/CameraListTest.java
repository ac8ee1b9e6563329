/*
 * Robolectric tests of the home screen's device list against the replacement server. Each test
 * makes a user through home, hands it devices from the shared server state, logs in and builds
 * MainActivity from the intent the login screen starts. Helpers wait for settled rows, build rows,
 * fake a pull-down and wait for dialog messages. Each route overridden to fail is put back in a
 * finally block, and the @After method resets the three devices' owner, arming and online values.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.ixdarel.ezviz.alarmbox.AlarmBoxActivity;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.camera.SeriesNumSearchActivity;
import com.ixdarel.ezviz.realplay.EZRealPlayActivity;
import com.ixdarel.ezviz.user.LoginActivity;
import com.videogo.open.R;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;
import replacement.State;

public class CameraListTest extends AppTestBase {

	/**
	 * The device objects are shared server state, not per test, so their changes are undone after
	 * each test.
	 */
	private final State.Device camera = server.state.devices.get("510000001");
	private final State.Device camera2 = server.state.devices.get("510000002");
	private final State.Device box = server.state.devices.get("610000001");

	@After
	public void releaseTheDevices() {
		for (State.Device device : new State.Device[] { camera, camera2, box }) {
			device.owner = null;
			device.defence = 0;
			device.online = 1;
		}
	}

	/** A new user who has the devices logs in; the home screen opens on the camera tab. */
	private static MainActivity home(String phone, State.Device... devices) throws Exception {
		// Each call adds a new user, so every test uses its own phone; owning the devices before
		// login makes the first list load return them.
		State.User user = server.state.addUser(phone, "secret1");
		for (State.Device device : devices) {
			device.owner = user;
		}
		Intent next = waitForStarted(LoginTest.logIn(phone, "secret1"));
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	private static ListView waitForRows(MainActivity home, final int count) throws Exception {
		final ListView list = (ListView) home.findViewById(R.id.camera_listview);
		// The count alone is not enough: the latest dialog must also be closed, as a showing
		// loading dialog means the load has not settled.
		waitFor(count + " rows", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == count
				&& !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static View row(ListView list, int position) {
		// A null convert view makes the adapter build a fresh row from current data, whether or
		// not the list has laid it out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String started(MainActivity home) {
		// Consumes the next started intent, so each call sees the following start.
		return Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/** Pulls the list down from its top. */
	private static void pull(View layout) {
		// All four events share one timestamp at x 100: down at y 10, moves to 60 and 400, up at
		// 400, a 390-pixel drag from the top that triggers the reload.
		long t = SystemClock.uptimeMillis();
		int[][] steps = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
		for (int[] step : steps) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
		}
	}

	private static void waitForMessage(String message) throws Exception {
		waitFor(message, () -> ShadowDialog.getLatestDialog().isShowing()
				&& message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message)));
	}

	@Test
	public void theAddedCameraAndBoxAreListedWithTheSnapshotAndAPullReloads() throws Exception {
		// List requests fail with an IOException until the old route returns; restoring it in
		// finally keeps later tests working even if this wait times out.
		ReplacementServer.Route cameras = server.route("/api/device/list", p -> {
			throw new IOException("down");
		});
		MainActivity home;
		try {
			home = home("13100000001", camera, box);
			waitFor("the failure panel", () -> home.findViewById(R.id.get_camera_fail_tip_ly).getVisibility() == View.VISIBLE);
		} finally {
			server.route("/api/device/list", cameras);
		}
		assertEquals("加载设备列表失败......", ShadowToast.getTextOfLatestToast());
		// Tapping the failure panel retries through the restored route; row 0 is the camera, row 1
		// the box.
		click(home, R.id.get_camera_fail_tip_ly);
		ListView list = waitForRows(home, 2);
		View cameraRow = row(list, 0);
		assertEquals("C6C", text(cameraRow, R.id.camera_name_tv_news));
		assertEquals(View.GONE, cameraRow.findViewById(R.id.item_offline_news).getVisibility());
		assertEquals("A1", text(row(list, 1), R.id.tv_alarm_box));
		final ImageView snapshot = (ImageView) cameraRow.findViewById(R.id.snapshot_image);
		waitFor("the snapshot", () -> snapshot.getDrawable() != null);
		cameraRow.findViewById(R.id.item_icon_area_playvideo).performClick();
		Intent play = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());

		// The offline second camera appears only after the pull reload, at position 1, and its
		// play area toasts instead of opening live view.
		camera2.owner = camera.owner;
		camera2.online = 0;
		pull(home.findViewById(R.id.camera_listview_layout));
		list = waitForRows(home, 3);
		View offline = row(list, 1);
		assertEquals(View.VISIBLE, offline.findViewById(R.id.item_offline_news).getVisibility());
		offline.findViewById(R.id.item_icon_area_playvideo).performClick();
		assertEquals("由于您的该设备不在线,无法打开实时监控", ShadowToast.getTextOfLatestToast());

		click(home, R.id.titlebar_next_button);
		ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Item 2 of the title bar popup opens the serial number search screen.
		menu.performItemClick(null, 2, 2);
		assertEquals(SeriesNumSearchActivity.class.getName(), started(home));
		click(home, R.id.titlebar_back_button);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user_info).getVisibility());
	}

	@Test
	public void armingFromThePopupChangesTheCameraAndOfflineItToasts() throws Exception {
		MainActivity home = home("13100000002", camera);
		ListView list = waitForRows(home, 1);
		list.getChildAt(0).findViewById(R.id.camera_popwindow_btn_news).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		RadioButton defence = (RadioButton) popup.getContentView().findViewById(R.id.tab_devicedefence_btn_dialog);
		assertFalse(defence.isSelected());
		defence.performClick();
		// Arming is checked both on the server, defence 1, and in the popup button.
		waitFor("armed", () -> camera.defence == 1 && defence.isSelected());
		waitFor("the motion icon", () -> list.getChildAt(0).findViewById(R.id.activity_detector).getVisibility() == View.VISIBLE);

		// With no active network the click only toasts and the server keeps defence 1.
		setNetwork(-1);
		defence.performClick();
		waitFor("the offline toast", () -> ShadowToast.showedToast("网络异常,请检查您的网络!"));
		assertEquals(1, camera.defence);
	}

	@Test
	public void anAlarmBoxModeIsSetAndAFailureKeepsTheOldOne() throws Exception {
		MainActivity home = home("13100000003", box);
		ListView list = waitForRows(home, 1);
		View row = list.getChildAt(0);
		assertTrue(((RadioButton) row.findViewById(R.id.rb_sleep_mode)).isChecked());
		row.findViewById(R.id.rb_home_mode).performClick();
		waitForToast("在家模式已经开启成功");
		// Home mode is stored as defence 8.
		assertEquals(8, box.defence);

		// Without an owner the server refuses the change, defence stays 8, and the row's sleep
		// button is checked.
		box.owner = null;
		row.findViewById(R.id.rb_out_mode).performClick();
		waitForToast("修改设备防护模式失败,请检查报警盒子是否在线");
		assertTrue(((RadioButton) row.findViewById(R.id.rb_sleep_mode)).isChecked());
		assertEquals(8, box.defence);
		row.findViewById(R.id.ll_alarm_box).performClick();
		Intent open = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(AlarmBoxActivity.class.getName(), open.getComponent().getClassName());
		// The box screen receives the serial under the EXTRA_DEVICE_ID key.
		assertEquals(box.serial, open.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
	}

	@Test
	public void theUnpaidAlarmServiceIsRefusedAndItsErrorsAnswered() throws Exception {
		MainActivity home = home("13100000004");
		// Even an empty list must settle before the alarm service switch is used.
		waitForRows(home, 0);
		click(home, R.id.tb_police_service_switch);
		waitForMessage("尊敬的用户  您尚未开通报警VIP服务,不能享受此功能");
		State.User user = server.state.users.get("13100000004");
		// Without VIP the user's alarm service stays off.
		assertFalse(user.alarmService);

		user.vip = true;
		click(home, R.id.tb_police_service_switch);
		waitForMessage("报警服务开启成功");
		assertTrue(user.alarmService && home.findViewById(R.id.tb_police_service_switch).isSelected());

		ReplacementServer.Route change = server.route("/service/change", p -> {
			throw new IOException("down");
		});
		try {
			click(home, R.id.tb_police_service_switch);
			waitForMessage("改变报警服务失败,请检查您的网络或者重试");
		} finally {
			server.route("/service/change", change);
		}

		// Logging the same user in again on the server makes the app's session stale; returning to
		// the camera tab shows the logged-in-elsewhere message, whose confirm opens login and
		// finishes home.
		server.state.login(user);
		click(home, R.id.tab_mall_btn);
		click(home, R.id.tab_camera_btn);
		waitForMessage("你的帐户可能在其他手机登录，请重新登录");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertEquals(LoginActivity.class.getName(), started(home));
		assertTrue(home.isFinishing());
	}
}
