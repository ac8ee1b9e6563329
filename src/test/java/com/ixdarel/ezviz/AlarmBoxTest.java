/*
 * Drives the alarm box screens against the test server's state: the box's detector list and the
 * screens it opens, renaming and deleting the box from its settings, both failing for a user who
 * does not own the box, and renaming or deleting a detector with the list following. Boxes
 * 608000001 and 608000002 are shared, so after each test their owners are cleared and the first
 * box's name goes back to A1. Started activities are not run by themselves here: each test reads
 * the started intent and opens the next screen itself.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixdarel.ezviz.alarmbox.AlarmBoxActivity;
import com.ixdarel.ezviz.alarmbox.AlarmBoxSettingActivity;
import com.ixdarel.ezviz.alarmbox.AlarmSoundActivity;
import com.ixdarel.ezviz.alarmbox.DetectorSettingActivity;
import com.ixdarel.ezviz.alarmbox.DeviceSettingActivity;
import com.ixdarel.ezviz.camera.CameraNameChangeActivity;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.scan.main.CaptureActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.State;

public class AlarmBoxTest extends AppTestBase {

	private final State.Device box = server.state.devices.get("608000001");
	private final State.Device box2 = server.state.devices.get("608000002");

	@After
	public void releaseTheBoxes() {
		box.owner = null;
		box.name = "A1";
		box2.owner = null;
	}

	/** A user who has the box, with the camera cloud's token set. */
	private static void logIn(String phone, State.Device box) {
		State.User user = server.state.login(server.state.addUser(phone, "secret"));
		// Owning the box on the server is what lets its screens load it; the failure test leaves
		// this step out.
		box.owner = user;
		EzvizAPI.getInstance().setAccessToken(user.accessToken);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> screen, String serial) {
		// Passes the serial under the device id extra the box screens are opened with.
		return open(screen, new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", serial));
	}

	private static ListView waitForDetectors(Activity screen, final int count) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.lv_devices);
		waitFor(count + " detectors", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the list to show and its adapter to hold the count, so a list
				// still loading or hidden does not pass.
				return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row from the adapter rather than reading a laid-out child, so the check
		// does not depend on the list having been laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the name screen from the row, types the name there and hands its answer back. */
	private static void rename(Activity screen, int row, String name) throws Exception {
		click(screen, row);
		// Robolectric records the started activity without running it, so the name screen is built
		// from that intent and its result is played back to the caller with receiveResult.
		Intent next = waitForStarted(screen);
		CameraNameChangeActivity change = open(CameraNameChangeActivity.class, next);
		type(change, R.id.et_camername_change, name);
		click(change, R.id.titlebar_next_button);
		Shadows.shadowOf(screen).receiveResult(next, Shadows.shadowOf(change).getResultCode(),
				Shadows.shadowOf(change).getResultIntent());
	}

	private static void confirm(String title) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks the title first so the click goes to the expected confirmation, not some other
		// dialog left showing.
		assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.dialog_confirm_title));
		dialog.findViewById(R.id.dialog_confirm_confirm).performClick();
	}

	@Test
	public void theBoxListsItsDetectorsAndOpensItsScreens() throws Exception {
		logIn("13080000001", box);
		AlarmBoxActivity screen = open(AlarmBoxActivity.class, "608000001");
		// The list must show two detectors: the first online, the second offline with the remote
		// icon.
		ListView list = waitForDetectors(screen, 2);
		assertEquals("烟感探测器", text(row(list, 0), R.id.tv_device_name));
		assertEquals("在线", text(row(list, 0), R.id.tv_device_offlineStatus));
		assertEquals("不在线", text(row(list, 1), R.id.tv_device_offlineStatus));
		assertEquals(R.drawable.device_remote, Shadows.shadowOf(((android.widget.ImageView) row(list, 1)
				.findViewById(R.id.iv_device_pic)).getDrawable()).getCreatedFromResId());

		// Clicking row 1 opens the detector's settings with its info, which holds its serial
		// 708000012, as an extra.
		list.performItemClick(row(list, 1), 1, 0);
		Intent next = waitForStarted(screen);
		assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("com.videogo.EXTRA_DETECTOR_INFO").contains("708000012"));
		click(screen, R.id.titlebar_next_button);
		next = waitForStarted(screen);
		assertEquals(AlarmBoxSettingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("608000001", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
		click(screen, R.id.tv_device_relation);
		assertEquals(CaptureActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
		click(screen, R.id.rb_out_mode);
		assertEquals("选中外出", ShadowToast.getTextOfLatestToast());

		// a box the user has not added shows the empty view
		final View none = open(AlarmBoxActivity.class, "602114758").findViewById(R.id.ll_no_photo);
		waitFor("the empty view", new Callable<Boolean>() {
			public Boolean call() {
				return none.getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void theBoxIsRenamedAndDeletedFromItsSettings() throws Exception {
		logIn("13080000002", box);
		final AlarmBoxSettingActivity settings = open(AlarmBoxSettingActivity.class, "608000001");
		waitFor("the box's name", new Callable<Boolean>() {
			public Boolean call() {
				return "A1".equals(text(settings.getWindow().getDecorView(), R.id.tv_device_name));
			}
		});
		// Renaming goes through the name screen and must change the name both in the server's
		// state and on the settings screen.
		rename(settings, R.id.rl_alarm_box, "客厅报警盒");
		waitForToast("修改成功");
		assertEquals("客厅报警盒", box.name);
		assertEquals("客厅报警盒", text(settings.getWindow().getDecorView(), R.id.tv_device_name));

		View planSetting = settings.findViewById(R.id.rl_plan_setting);
		// Turning the plan toggle on must show the plan setting row, checked right after the click
		// without waiting.
		click(settings, R.id.tb_plan);
		assertEquals(View.VISIBLE, planSetting.getVisibility());
		click(settings, R.id.rl_alarm_sound);
		Intent next = waitForStarted(settings);
		assertEquals(AlarmSoundActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("选择声音", text(open(AlarmSoundActivity.class, next).getWindow().getDecorView(),
				R.id.titlebar_title_name));

		// Deleting asks for confirmation, then clears the owner on the server and closes the
		// settings.
		click(settings, R.id.a1_device_delete);
		confirm("删除设备");
		waitForToast("删除设备成功");
		assertNull(box.owner);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aBoxWhoseInfoFailsToLoadIsNeitherRenamedNorDeleted() throws Exception {
		// This user is logged in but not given the box, so loading its info fails.
		EzvizAPI.getInstance().setAccessToken(server.state.login(server.state.addUser("13080000004", "secret")).accessToken);
		AlarmBoxSettingActivity settings = open(AlarmBoxSettingActivity.class, "608000001");
		// The latest dialog right after opening is the loading dialog; waiting for it to close
		// means the failed load is over.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor("the info load to end", new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});

		click(settings, R.id.a1_device_delete);
		confirm("删除设备");
		waitForToast("删除设备失败");
		// A failed delete keeps the screen open, and the rename after it must leave the server's
		// name A1.
		assertFalse(settings.isFinishing());

		rename(settings, R.id.rl_alarm_box, "客厅报警盒");
		waitForToast("修改失败");
		assertEquals("A1", box.name);
	}

	@Test
	public void aDetectorRenamedOrDeletedChangesTheBoxList() throws Exception {
		logIn("13080000003", box2);
		AlarmBoxActivity screen = open(AlarmBoxActivity.class, "608000002");
		final ListView list = waitForDetectors(screen, 2);
		list.performItemClick(row(list, 0), 0, 0);
		Intent next = waitForStarted(screen);
		DeviceSettingActivity detector = open(DeviceSettingActivity.class, next);
		// setClass retargets the started intent, so the detector settings screen gets the same
		// detector info; its home toggle must be shown.
		assertTrue(open(DetectorSettingActivity.class, next.setClass(detector, DetectorSettingActivity.class))
				.findViewById(R.id.tb_detector_home).isShown());
		assertEquals("门磁", text(detector.getWindow().getDecorView(), R.id.tv_device_name));
		// This screen's offline status field shows the detector's serial.
		assertEquals("708000021", text(detector.getWindow().getDecorView(), R.id.tv_device_offlineStatus));
		assertEquals("在线", text(detector.getWindow().getDecorView(), R.id.tv_state));

		rename(detector, R.id.rl_device, "前门");
		waitForToast("操作成功");
		// The box screen's list must pick up the new name without being reopened.
		waitFor("the new name in the list", new Callable<Boolean>() {
			public Boolean call() {
				return "前门".equals(text(row(list, 0), R.id.tv_device_name));
			}
		});

		click(detector, R.id.rl_delete_detector);
		confirm("删除设备");
		waitForToast("删除操作成功");
		assertTrue(detector.isFinishing());
		// After the delete the box list drops to one detector, the other one of the two.
		waitForDetectors(screen, 1);
		assertEquals("声光报警器", text(row(list, 0), R.id.tv_device_name));
	}
}
