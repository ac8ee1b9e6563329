/*
 * Drives the camera app's live view, share menu, recording list and recording playback in
 * Robolectric against the replacement server's shared state. Each test first makes its own user
 * own a fixture device with `camera`, and mounts storage of a chosen size with `storage` where
 * captures matter. Screens are built with the intents the app itself sends, or would send. The
 * static helpers then play Android's part: `showSurface` fires the surface callbacks that start
 * playback. `inAlbum` reads back what capture and recording wrote under the storage root.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.camera.HistoryVideoEntry;
import com.ixdarel.ezviz.camera.ShareUserCameraActivity;
import com.ixdarel.ezviz.common.ShareFriendActivity;
import com.ixdarel.ezviz.common.ShareSquareActivity;
import com.ixdarel.ezviz.playback.PlaybackConfig;
import com.ixdarel.ezviz.playback.VideoPlaybackActivity;
import com.ixdarel.ezviz.realplay.EZRealPlayActivity;
import com.ixdarel.ezviz.utils.FileUtils;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.remoteplayback.RemotePlayBackHelper.PlayState;
import com.videogo.remoteplayback.RemotePlayBackManager;
import com.videogo.remoteplayback.list.PlayBackListActivity;
import com.videogo.util.DateTimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.PlaybackApi;
import replacement.State;

public class PlaybackTest extends AppTestBase {

	/** A logged-in user with the device, and its camera as the cloud lists it. */
	static EZCameraInfo camera(String phone, String serial) throws Exception {
		// Registers and logs in a user, hands it the device, and sets its access token in the app,
		// so the SDK's camera list call runs as that user and returns that device first (page 0,
		// at most 10 cameras).
		State.User user = server.state.login(server.state.addUser(phone, "secret"));
		server.state.devices.get(serial).owner = user;
		EzvizApplication.setysAccessToken(user.accessToken);
		return EZOpenSDK.getInstance().getCameraList(0, 10).get(0);
	}

	/** The shared storage mounted with this many MB free; its root. */
	static File storage(int freeMb) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		// The shadow's blocks are 4096 bytes, so 256 blocks make one MB; 200 gives 51200 free and
		// available blocks out of 100000.
		ShadowStatFs.registerStats(root, 100000, freeMb * 256, freeMb * 256);
		return root;
	}

	/** What the album finds of the camera's files of this kind (*.jpg, *.mp4). */
	static List<String> inAlbum(File root, String kind, String serial) {
		List<HistoryVideoEntry> files = new ArrayList<HistoryVideoEntry>();
		// Searches the VideoGo folder under the root, matching the given file pattern.
		FileUtils.findFiles(root + "/VideoGo", kind, files);
		List<String> found = new ArrayList<String>();
		for (HistoryVideoEntry entry : files) {
			// An entry holds either an image path or a video path, so the image path is used when
			// set and the video path otherwise.
			String path = entry.getImgPath() != null ? entry.getImgPath() : entry.getVideoPath();
			// Only file names carrying the serial between underscores count, so files from other
			// devices in the same folder are left out.
			if (path.contains("_" + serial + "_")) {
				found.add(path);
			}
		}
		return found;
	}

	/** The window shows the surface, as Android tells the surface's callbacks. */
	static void showSurface(Activity screen, int id) {
		ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) screen.findViewById(id)).getFakeSurfaceHolder();
		// The callbacks are copied before the loop, so a callback that adds or removes callbacks
		// while handling surfaceCreated cannot upset the iteration.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	static Date at(String time) throws Exception {
		// Parses in the JVM's default time zone, the same zone the recording times and the
		// expected list labels are read in.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
	}

	/** The day's recordings of the camera, as the camera list opens them. */
	static PlayBackListActivity recordings(EZCameraInfo camera, Date day) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackListActivity.class)
				.putExtra("deviceSerial", camera.getDeviceSerial()).putExtra("channelNo", camera.getChannelNo())
				.putExtra("queryDate", day).putExtra("com.vidego.CAMERAID", camera.getCameraId())
				.putExtra("com.vidego.CAMERAINFO", camera).putExtra("com.videogo.EXTRA_NETWORK_TIP", "0");
		// setup runs create, start, postCreate and resume, so the screen starts its search for the
		// day's recordings at once.
		return Robolectric.buildActivity(PlayBackListActivity.class, intent).setup().get();
	}

	/**
	 * With 200 MB free, capture and recording are let through. The surface callback starts the
	 * stream, and the play button's text marks it as playing. One capture adds one jpg, and the
	 * record button is pressed twice, first to start and then to stop, which leaves one mp4.
	 * Stopping playback shows the tip text and hides the recording bar.
	 */
	@Test
	public void liveViewPlaysAndItsCaptureAndRecordingLandInTheAlbumFolder() throws Exception {
		File root = storage(200);
		EZCameraInfo camera = camera("13090000001", "509000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EZRealPlayActivity.class)
				.putExtra("com.videogo.EXTRA_CAMERA_INFO", camera);
		final EZRealPlayActivity live = Robolectric.buildActivity(EZRealPlayActivity.class, intent).setup().visible().get();
		assertEquals("C6C", text(live, R.id.titlebar_title_name));
		showSurface(live, R.id.realplay_sv);
		waitFor("the live stream", () -> "停止".equals(text(live, R.id.realplay_play_btn)));
		assertEquals(View.GONE, live.findViewById(R.id.realplay_tip_tv).getVisibility());
		click(live, R.id.realplay_sound_btn);
		assertEquals("关闭声音", text(live, R.id.realplay_sound_btn));

		click(live, R.id.realplay_previously_btn);
		assertEquals(1, inAlbum(root, "*.jpg", "509000001").size());
		click(live, R.id.realplay_video_btn);
		assertEquals(View.VISIBLE, live.findViewById(R.id.realplay_record_ly).getVisibility());
		click(live, R.id.realplay_video_btn);
		assertEquals(1, inAlbum(root, "*.mp4", "509000001").size());

		click(live, R.id.realplay_play_btn);
		assertEquals("已停止", text(live, R.id.realplay_tip_tv));
		assertEquals(View.GONE, live.findViewById(R.id.realplay_record_ly).getVisibility());
	}

	@Test
	public void theLiveViewsShareMenuOpensEachShareWithItsCamera() throws Exception {
		EZCameraInfo camera = camera("13090000004", "509000001");
		final EZRealPlayActivity live = Robolectric.buildActivity(EZRealPlayActivity.class,
				new Intent().putExtra("com.videogo.EXTRA_CAMERA_INFO", camera)).setup().visible().get();
		showSurface(live, R.id.realplay_sv);
		waitFor("the live stream", () -> "停止".equals(text(live, R.id.realplay_play_btn)));
		// The menu items and the screens they must open are paired by index.
		int[] items = { R.id.share_camerafriend, R.id.share_square, R.id.share_friend };
		Class<?>[] screens = { ShareUserCameraActivity.class, ShareSquareActivity.class, ShareFriendActivity.class };
		for (int i = 0; i < items.length; i++) {
			// The menu is opened anew for each item before that item is clicked.
			click(live, R.id.realplay_share_btn);
			ShareSquareTest.latestPopup().findViewById(items[i]).performClick();
			Intent share = Shadows.shadowOf(live).getNextStartedActivity();
			assertEquals(screens[i].getName(), share.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), share).setup().get();
			// Only the first screen, index 0, expects a title different from the other two.
			assertEquals(i == 0 ? "分享" : "分享到直播", text(screen, R.id.titlebar_title_name));
		}
		click(live, R.id.realplay_share_btn);
		// The messaging share item, with no such app installed in the test environment, is
		// expected to end in the shown toast instead of starting a screen.
		ShareSquareTest.latestPopup().findViewById(R.id.share_weixin).performClick();
		waitForToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
	}

	@Test
	public void theDaysRecordingsListAndOnePlaysAndPauses() throws Exception {
		File root = storage(200);
		EZCameraInfo camera = camera("13090000002", "509000002");
		State.Device device = server.state.devices.get("509000002");
		PlaybackApi.record(device, false, at("2016-05-03 10:00"), at("2016-05-03 10:20"));
		PlaybackApi.record(device, true, at("2016-05-03 08:00"), at("2016-05-03 08:30"));
		PlaybackApi.record(device, false, at("2016-05-02 10:00"), at("2016-05-02 10:20"));
		final PlayBackListActivity list = recordings(camera, at("2016-05-03 12:00"));
		final ListView view = list.findViewById(R.id.listView);
		waitFor("the day's recordings", () -> view.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("云存储  08:00:00 - 08:30:00", "设备  10:00:00 - 10:20:00"),
				Arrays.asList(view.getAdapter().getItem(0), view.getAdapter().getItem(1)));
		assertEquals(2, view.getAdapter().getCount());

		view.performItemClick(null, 1, 1);
		ActivityController<VideoPlaybackActivity> controller = Robolectric.buildActivity(VideoPlaybackActivity.class,
				waitForStarted(list)).create();
		final VideoPlaybackActivity playback = controller.get();
		// The playback manager is read from the screen's private field so its stage can be polled.
		final RemotePlayBackManager manager = ReflectionHelpers.getField(playback, "mPlaybackMgr");
		// the first start has begun before the resume's start, which then gives way to it
		waitFor("the start", () -> manager.getCurrentState() != PlayState.STOP_STAGE);
		// The remaining lifecycle steps run only after the first start has left the stop stage.
		controller.start().postCreate(null).resume().visible();
		assertEquals("C6C", text(playback, R.id.titlebar_title_name));
		showSurface(playback, R.id.playback_surface);
		waitFor("playing", () -> manager.getCurrentState() == PlayState.PLAYING_STAGE
				&& manager.getPlayBack().getPlayBackStatus() == 1);
		waitFor("the loading hidden", () -> playback.findViewById(R.id.playback_progress).getVisibility() == View.GONE);
		assertNotNull(manager.getRemotePlayBackFile().getRemoteFileInfo());
		assertEquals(at("2016-05-03 10:00"), manager.getRemotePlayBackFile().getStartTime().getTime());

		click(playback, R.id.playback_capture);
		// The capture is written asynchronously, so the test polls for the file instead of
		// checking it at once.
		waitFor("the capture", () -> inAlbum(root, "*.jpg", "509000002").size() == 1);
		click(playback, R.id.playback_play);
		waitFor("paused", () -> manager.getCurrentState() == PlayState.PAUSED_STAGE
				&& manager.getPlayBack().getPlayBackStatus() == 2);
	}

	/**
	 * 2150 recordings of 20 seconds start 30 seconds apart from midnight, ending near 17:55, so
	 * all fall on May 4. The list is expected to show 2100 of them, not all 2150.
	 */
	@Test
	public void aDayOfMoreThan2000RecordingsListsThoseFound() throws Exception {
		EZCameraInfo camera = camera("13090000006", "509000003");
		State.Device device = server.state.devices.get("509000003");
		long start = at("2016-05-04 00:00").getTime();
		for (int i = 0; i < 2150; i++) {
			PlaybackApi.record(device, false, new Date(start + i * 30000L), new Date(start + i * 30000L + 20000));
		}
		final PlayBackListActivity list = recordings(camera, at("2016-05-04 23:00"));
		final ListView view = list.findViewById(R.id.listView);
		waitFor("the day's recordings", () -> view.getVisibility() == View.VISIBLE);
		assertEquals(2100, view.getAdapter().getCount());
	}

	/**
	 * The same device serves three cases in turn. Online with no recordings, the screen shows the
	 * empty image and hides the list. Offline, it shows the error panel with the code. The
	 * playback screen, built from a config spanning the last hour, shows its device error. The
	 * device is set back online before the storage checks, which change only the storage.
	 * Unmounted storage and then storage with 5 MB free each refuse a capture with their own
	 * toast.
	 */
	@Test
	public void aDayWithoutRecordingsShowsItsEmptyStateAndAnOfflineCameraItsError() throws Exception {
		EZCameraInfo camera = camera("13090000003", "509000003");
		final PlayBackListActivity empty = recordings(camera, DateTimeUtil.getNow());
		waitFor("the search", () -> empty.findViewById(R.id.novideo_img).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.listView).getVisibility());

		State.Device device = server.state.devices.get("509000003");
		device.online = 0;
		final PlayBackListActivity offline = recordings(camera, DateTimeUtil.getNow());
		waitFor("the search", () -> offline.findViewById(R.id.query_exception_ly).getVisibility() == View.VISIBLE);
		assertEquals("回放失败(380121)", text(offline, R.id.query_exception_ly));

		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, -1);
		Intent intent = new Intent().putExtra("playbackConfig",
				new PlaybackConfig(camera.getCameraId(), camera.getCameraName(), start, Calendar.getInstance()));
		final VideoPlaybackActivity playback = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
		waitFor("the error", () -> "设备不存在".equals(text(playback, R.id.playback_message)));
		device.online = 1;

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(playback, R.id.playback_capture);
		assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
		storage(5);
		click(playback, R.id.playback_capture);
		assertEquals("存储空间不足，无法抓图", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEncryptedDevicesRecordingAsksForThePassword() throws Exception {
		EZCameraInfo camera = camera("13090000005", "472583019");
		State.Device device = server.state.devices.get("472583019");
		// The server state is shared across tests, so encryption is switched off again in the
		// finally block even if the wait fails, and later tests find the device unencrypted.
		device.encrypt = 1;
		try {
			PlaybackApi.record(device, false, at("2016-05-03 10:00"), at("2016-05-03 10:20"));
			Calendar start = Calendar.getInstance();
			start.setTime(at("2016-05-03 10:00"));
			Calendar end = Calendar.getInstance();
			end.setTime(at("2016-05-03 10:20"));
			Intent intent = new Intent().putExtra("playbackConfig",
					new PlaybackConfig(camera.getCameraId(), camera.getCameraName(), start, end));
			// The recording's exact start and end are passed as the config's range, and the
			// encrypted device is expected to prompt for its password in an alert dialog.
			Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup();
			waitFor("the password dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			device.encrypt = 0;
		}
	}
}
