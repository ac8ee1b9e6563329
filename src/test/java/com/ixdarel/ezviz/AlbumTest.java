/*
 * Robolectric tests of the photo album, the picture browser and the video player screens. The
 * album tests write empty media under the shadow external storage's VideoGo folder with chosen
 * modification times, open the album and read its grid through cells. They then follow taps into
 * the browser and check deletions on disk and on screen. reopen cycles the album through its
 * lifecycle so it reloads from storage. The player test drives PlayVideoActivity through its
 * intent and configuration changes.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixdarel.ezviz.album.BrowsePhotoActivity;
import com.ixdarel.ezviz.album.PlayVideoActivity;
import com.ixdarel.ezviz.album.UserPhotosActivity;
import com.ixdarel.ezviz.camera.HistoryVideoEntry;
import com.videogo.open.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class AlbumTest extends AppTestBase {

	/**
	 * Stamps the file's modification time from a "yyyy-MM-dd HH:mm" string parsed in the default
	 * time zone, which sets the album's day grouping and order; mkdirs lets nested folders such as
	 * record be made on demand.
	 */
	static File put(File dir, String name, String time) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		new FileOutputStream(file).close();
		file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
		return file;
	}

	/** The grid's cells as shown: day headers and the items' file names. */
	static List<String> cells(GridView grid) {
		ShadowLooper.idleMainLooper();
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView day = grid.getChildAt(i).findViewById(R.id.time_text);
			// Children are indexed from the first visible one, so getFirstVisiblePosition is added
			// to reach the adapter item behind child i.
			HistoryVideoEntry item = (HistoryVideoEntry) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i);
			// Invisible children are skipped; a child with a time_text view is a day header, and
			// an item cell is named by its image file or, lacking one, its video file.
			if (grid.getChildAt(i).getVisibility() != View.VISIBLE) {
				continue;
			} else if (day != null) {
				cells.add(day.getText().toString());
			} else if (item != null) {
				cells.add(new File(item.getImgPath() != null ? item.getImgPath() : item.getVideoPath()).getName());
			}
		}
		return cells;
	}

	/**
	 * The wait ends once the grid is not INVISIBLE, so a GONE grid for an empty album also ends
	 * it, which the last check of the first test relies on.
	 */
	static void reopen(ActivityController<UserPhotosActivity> album) throws Exception {
		final UserPhotosActivity photos = album.pause().stop().restart().resume().get();
		waitFor("the album", () -> photos.findViewById(R.id.gv_photos).getVisibility() != View.INVISIBLE);
	}

	@Test
	public void theAlbumShowsTheItemsByDayNewestFirstAndTheBrowserPlaysAndDeletes() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root, "VideoGo");
		File older = put(folder, "a.jpg", "2016-05-01 09:00");
		File video = put(new File(folder, "record"), "b.mp4", "2016-05-01 18:30");
		File newest = put(folder, "c.jpg", "2016-05-02 08:00");
		// ShadowStatFs uses 4096-byte blocks, so 393216 free blocks are 393216 × 4096 = 1610612736
		// bytes, exactly 1.5 GiB, shown as 1.5G.
		ShadowStatFs.registerStats(root, 1000000, 393216, 393216);
		ActivityController<UserPhotosActivity> album = Robolectric.buildActivity(UserPhotosActivity.class).setup().visible();
		final UserPhotosActivity photos = album.get();
		waitFor("the album", () -> photos.findViewById(R.id.gv_photos).getVisibility() == View.VISIBLE);
		assertEquals("可用存储空间1.5G", ((TextView) photos.findViewById(R.id.tv_sdk_size)).getText().toString());
		GridView grid = photos.findViewById(R.id.gv_photos);
		// Newest day first and newest item first within a day: b.mp4 at 18:30 precedes a.jpg at
		// 09:00, and the video in the record subfolder sits among the photos.
		assertEquals(Arrays.asList("2016-05-02", "c.jpg", "2016-05-01", "b.mp4", "a.jpg"), cells(grid));

		// a tap on the video opens the browser at it; it plays there, then is deleted after the confirm dialog
		int videoCell = grid.getAdapter().getCount() - 2;
		// The second-last cell is b.mp4, yet the browser gets position 1 because it counts items
		// only, newest first: c.jpg 0, b.mp4 1, a.jpg 2.
		grid.performItemClick(grid.getChildAt(videoCell), videoCell, 0);
		Intent browse = waitForStarted(photos);
		assertEquals(1, browse.getIntExtra("position", -1));
		// Robolectric only records started intents, so the browser is built from the captured one.
		BrowsePhotoActivity browser = Robolectric.buildActivity(BrowsePhotoActivity.class, browse).setup().visible().get();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, browser.findViewById(R.id.iv_play_video).getVisibility());
		click(browser, R.id.iv_play_video);
		ShadowVideoView player = Shadows.shadowOf((VideoView) browser.findViewById(R.id.fv_realplay_control));
		assertEquals(video.getAbsolutePath(), player.getVideoPath());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		AdapterView<?> gallery = browser.findViewById(R.id.pic_gallery);
		// Calling the long-click listener with position 1 targets the video and opens the delete
		// confirmation.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getSelectedView(), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertFalse(video.exists());
		assertEquals(2, gallery.getCount());
		browser.finish();
		// finish alone does not refresh the album; after reopen the 2016-05-01 header stays for
		// a.jpg.
		reopen(album);
		assertEquals(Arrays.asList("2016-05-02", "c.jpg", "2016-05-01", "a.jpg"), cells(grid));

		assertTrue(older.delete() && newest.delete());
		reopen(album);
		assertEquals(View.VISIBLE, photos.findViewById(R.id.ll_no_photo).getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void theBrowserStaysOpenAfterTheFirstOfTwoPicturesIsDeleted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "VideoGo");
		put(folder, "a.jpg", "2016-05-01 09:00");
		File newest = put(folder, "c.jpg", "2016-05-01 10:00");
		final UserPhotosActivity photos = Robolectric.buildActivity(UserPhotosActivity.class).setup().visible().get();
		waitFor("the album", () -> photos.findViewById(R.id.gv_photos).getVisibility() == View.VISIBLE);
		GridView grid = photos.findViewById(R.id.gv_photos);
		assertEquals(Arrays.asList("2016-05-01", "c.jpg", "a.jpg"), cells(grid));

		// The cells are 2016-05-01, c.jpg, a.jpg, so the second-last is c.jpg, item position 0.
		int newestCell = grid.getAdapter().getCount() - 2;
		grid.performItemClick(grid.getChildAt(newestCell), newestCell, 0);
		Intent browse = waitForStarted(photos);
		assertEquals(0, browse.getIntExtra("position", -1));
		BrowsePhotoActivity browser = Robolectric.buildActivity(BrowsePhotoActivity.class, browse).setup().visible().get();
		ShadowLooper.idleMainLooper();
		AdapterView<?> gallery = browser.findViewById(R.id.pic_gallery);
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getSelectedView(), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertFalse(newest.exists());
		assertFalse(browser.isFinishing());
		assertEquals(1, gallery.getCount());
	}

	@Test
	public void playVideoRefusesAnEmptyPathAndKeepsItsTitleBarOutOfLandscapeOnly() {
		// With no "path" extra the player toasts a failure instead of playing.
		Robolectric.buildActivity(PlayVideoActivity.class).setup();
		assertEquals("播放视频失败", ShadowToast.getTextOfLatestToast());

		Intent intent = new Intent().putExtra("path", "/sdcard/VideoGo/v.mp4");
		ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		PlayVideoActivity play = controller.get();
		ShadowVideoView player = Shadows.shadowOf((VideoView) play.findViewById(R.id.fv_realplay_control));
		assertEquals("/sdcard/VideoGo/v.mp4", player.getVideoPath());
		assertTrue(((VideoView) play.findViewById(R.id.fv_realplay_control)).isPlaying());
		Configuration config = new Configuration(play.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Landscape hides the title bar and portrait brings it back.
		controller.configurationChange(config);
		assertEquals(View.GONE, play.findViewById(R.id.title_bar).getVisibility());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(View.VISIBLE, play.findViewById(R.id.title_bar).getVisibility());
	}
}
