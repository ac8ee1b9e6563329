/*
 * Checks the message tab and its screens against alarms and news put into the server's state. The
 * tab shows the latest news title and alarm, the alarm list orders alarms newest first, an alarm's
 * detail leads to feedback stored in the server state, and failing requests hide the progress bar.
 * Users come from ShareCameraTest.user and are logged in with ShareCameraTest.logIn. Alarms and
 * news are added through MessageApi.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.camera.ConsultActivity;
import com.ixdarel.ezviz.message.AlarmMessageActivity;
import com.ixdarel.ezviz.message.CameraMessageActivity;
import com.ixdarel.ezviz.message.ServiceFeedbackActivity;
import com.ixdarel.ezviz.message.SystemMessageActivity;
import com.ixdarel.ezviz.message.TestAPIActivity;
import com.videogo.open.R;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.MessageApi;
import replacement.ReplacementServer;
import replacement.State;

public class MessageTest extends AppTestBase {

	/**
	 * One hour in milliseconds, used to age alarms back from the current time.
	 */
	private static final long HOUR = 3600 * 1000L;
	/**
	 * Each test instance looks these records up once; MessageApi changes the same objects, and
	 * forgetTheAlarms resets them.
	 */
	private final State.Device c6c = server.state.devices.get("613000001");
	private final State.Device c2c = server.state.devices.get("613000002");

	@After
	public void forgetTheAlarms() {
		for (State.Device device : new State.Device[] { c6c, c2c }) {
			device.owner = null;
			device.alarms.clear();
		}
		server.state.news.clear();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The alarm list's rows, once it holds that many alarms (its first item is the pull-to-refresh header). */
	private static ListView alarms(Activity screen, final int count) throws Exception {
		// The list view is the first child of the message_list container.
		final ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.message_list)).getChildAt(0);
		// The adapter count includes the header, so two alarms are awaited as a count of 3.
		waitFor(count + " alarms", () -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
		return list;
	}

	@Test
	public void twoAlarmsShowNewestFirstInTheListAndTheLatestOnTheTab() throws Exception {
		State.User user = ShareCameraTest.user("13130000001", "613000001");
		// The same user owns both cameras, so alarms from both appear in the list.
		c2c.owner = user;
		MessageApi.alarm(c6c, 1, new Date(System.currentTimeMillis() - 2 * HOUR), null);
		MessageApi.alarm(c2c, 3, new Date(System.currentTimeMillis() - HOUR), null);
		// This alarm is nine days old, and the list below still holds only two alarms.
		MessageApi.alarm(c6c, 1, new Date(System.currentTimeMillis() - 9 * 24 * HOUR), null);
		MessageApi.news("新品上市", "新的摄像机来了");
		ShareCameraTest.logIn(user);
		final MainActivity home = open(MainActivity.class, new Intent());
		click(home, R.id.tab_personal_btn);
		// Idling lets the personal tab's fragment attach before tv_news is clicked.
		ShadowLooper.idleMainLooper();
		click(home, R.id.tv_news);
		assertEquals(ConsultActivity.class.getName(), waitForStarted(home).getComponent().getClassName());

		click(home, R.id.tab_message_btn);
		waitFor("the news title", () -> home.findViewById(R.id.infor_title_tv) != null
				&& "新品上市".equals(text(home, R.id.infor_title_tv)));
		// The latest alarm is C2C's, one hour old, ahead of C6C's two-hour-old one.
		waitFor("the latest alarm", () -> "C2C发生警报".equals(text(home, R.id.new_alarminfo)));
		assertEquals(View.VISIBLE, home.findViewById(R.id.alarm_message).getVisibility());
		click(home, R.id.notify_message);
		SystemMessageActivity system = open(SystemMessageActivity.class, waitForStarted(home));
		waitFor("the system message", () -> ((ListView) ((ViewGroup) system.findViewById(R.id.system_message_list))
				.getChildAt(0)).getAdapter() != null);

		click(home, R.id.alarm_message);
		ListView list = alarms(open(AlarmMessageActivity.class, waitForStarted(home)), 2);
		// Position 0 is the header, so 1 is the newest alarm and 2 the older one.
		View newest = list.getAdapter().getView(1, null, list);
		View older = list.getAdapter().getView(2, null, list);
		assertEquals("C2C", text(newest, R.id.message_from));
		assertEquals("门磁报警", text(newest, R.id.message_type));
		assertEquals("C6C", text(older, R.id.message_from));
		assertEquals("移动侦测报警", text(older, R.id.message_type));
	}

	@Test
	public void anAlarmsDetailLeadsToFeedbackThatReachesTheReplacement() throws Exception {
		State.User user = ShareCameraTest.user("13130000002", "613000001");
		MessageApi.Alarm alarm = MessageApi.alarm(c6c, 1, new Date(System.currentTimeMillis() - HOUR), null);
		ShareCameraTest.logIn(user);
		AlarmMessageActivity screen = open(AlarmMessageActivity.class, new Intent());
		ListView list = alarms(screen, 1);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent next = waitForStarted(screen);
		CameraMessageActivity detail = open(CameraMessageActivity.class, next);
		assertEquals("C6C (613000001)", text(detail, R.id.alarm_camera_name));
		assertEquals("移动侦测报警", text(detail, R.id.alarm_type));
		// The time shown equals the alarmStart of the JSON the list put into the intent.
		assertEquals(JSONObject.parseObject(next.getStringExtra("alarmInfo")).getString("alarmStart"),
				text(detail, R.id.alarm_time));

		click(detail, R.id.alarm_feedback);
		ServiceFeedbackActivity feedback = open(ServiceFeedbackActivity.class, waitForStarted(detail));
		click(feedback, R.id.btn_send);
		// Sending with empty content is refused by a toast before any request.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		click(feedback, R.id.backmsg01);
		type(feedback, R.id.edt_feedback, "确实有人进门");
		click(feedback, R.id.btn_send);
		waitFor("the thanks", () -> "感谢您的反馈!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
		// The last stored feedback is this test's. After backmsg01 and the typed text, it carries
		// the alarm id, the content and alarmValid set to true.
		JSONObject sent = server.state.alarmFeedbacks.get(server.state.alarmFeedbacks.size() - 1);
		assertEquals(alarm.id, sent.getString("alarmId"));
		assertEquals("确实有人进门", sent.getString("content"));
		assertTrue(sent.getBooleanValue("alarmValid"));

		// the test screen shows the cloud's server info and the alarm camera's cloud files
		JSONObject alarmInfo = JSONObject.parseObject(next.getStringExtra("alarmInfo"));
		// A camera object with the cameraId is added to alarmInfo before the test screen opens.
		alarmInfo.put("camera", JSONObject.parseObject("{\"cameraId\":\"613000001\"}"));
		final TestAPIActivity test = open(TestAPIActivity.class, new Intent().putExtra("alarmInfo", alarmInfo.toJSONString()));
		// The field first shows the server info, which includes pushAddr.
		assertTrue(text(test, R.id.server_info).contains("\"pushAddr\":\"127.0.0.1\""));
		click(test, R.id.test_cloud_file);
		// An empty JSON array: the camera has no cloud files, and the list replaces the server
		// info in the field.
		waitFor("the cloud files", () -> "[]".equals(text(test, R.id.server_info)));

		// a refused server info still leaves the field for the cloud files
		ReplacementServer.Route info = server.route("/api/server/info", p -> {
			throw new IOException("down");
		});
		try {
			// The offline screen reuses the first screen's intent, so only the refused server info
			// differs.
			final TestAPIActivity offline = open(TestAPIActivity.class, test.getIntent());
			click(offline, R.id.test_cloud_file);
			waitFor("the cloud files without the server info", () -> "[]".equals(text(offline, R.id.server_info)));
		} finally {
			server.route("/api/server/info", info);
		}
	}

	@Test
	public void noAlarmsShowsTheEmptyView() throws Exception {
		ShareCameraTest.logIn(ShareCameraTest.user("13130000003", "613000001"));
		// The only alarm belongs to C2C, which this user does not own, so the list stays empty.
		MessageApi.alarm(c2c, 1, new Date(), null);
		final AlarmMessageActivity screen = open(AlarmMessageActivity.class, new Intent());
		waitFor("the empty view", () -> screen.findViewById(R.id.ll_no_message) != null
				&& screen.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aFailingCameraOrNewsRequestHidesTheProgressAndTheNewsIsNotRepeated() throws Exception {
		ShareCameraTest.logIn(ShareCameraTest.user("13130000004", "613000001"));
		final AtomicInteger asked = new AtomicInteger();
		ReplacementServer.Route newInfo = server.route("/ezviz/inteface/newInfo", p -> {
			asked.incrementAndGet();
			throw new IOException("down");
		});
		try {
			MainActivity home = open(MainActivity.class, new Intent());
			click(home, R.id.tab_message_btn);
			waitFor("the news request", () -> asked.get() > 0);
			// Runs the main looper for three seconds in 20 ms steps so that any repeat of the news
			// request has time to happen; more than two requests fails the test.
			for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
				ShadowLooper.idleMainLooper();
			}
			assertTrue("requests: " + asked.get(), asked.get() <= 2);
			// The progress bar is hidden even though the news request failed.
			assertEquals(View.GONE, home.findViewById(R.id.pb_msg).getVisibility());
		} finally {
			server.route("/ezviz/inteface/newInfo", newInfo);
		}

		// The second case fails the camera list instead, with the news route already restored.
		ReplacementServer.Route cameras = server.route("/api/device/list", p -> {
			throw new IOException("down");
		});
		try {
			final MainActivity home = open(MainActivity.class, new Intent());
			click(home, R.id.tab_message_btn);
			waitFor("the progress to stop", () -> home.findViewById(R.id.pb_msg) != null
					&& home.findViewById(R.id.pb_msg).getVisibility() == View.GONE);
		} finally {
			server.route("/api/device/list", cameras);
		}
	}
}
