/*
 * Plays a local video file whose path arrives in the launching intent's "path" extra, with one
 * button that toggles start and pause and a seek bar that follows the position. Both the button
 * and onResume go through play(): the first call loads the path and starts, and later calls pause
 * or resume depending on isPlaying(). While playing, a Timer copies the view's duration and
 * current position into the seek bar every 100 ms. Pausing, seeking, completion and destroy cancel
 * that Timer. A rotation resizes the video view and switches between a padded portrait layout with
 * a title bar and a full-screen landscape layout.
 */
package com.ixdarel.ezviz.album;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.FullScreenVideoView;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放界面
 */
public class PlayVideoActivity extends BaseActivity {
	private TitleBar mTitleBar = null;
	private String path = null;
	/**
	 * Created anew each time playback starts or resumes; the previous one is cancelled on pause
	 * and before each new one is created.
	 */
	private Timer timer;
	private TimerTask task;
	private LinearLayout mRtspplayPage;
	private RelativeLayout mRtspplayControl;
	private FullScreenVideoView mRtspplayVideoView;
	private RelativeLayout mRtspplay;
	private ImageButton iv_play;
	private SeekBar sb_video;
	/**
	 * Becomes true once setVideoPath has run, so later play() calls resume with start() instead of
	 * loading the path again.
	 */
	boolean isStart = false;
	/**
	 * Updated in onConfigurationChanged and read by the sizing and full-screen code.
	 */
	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_play_video);
	}

	@Override
	protected void initViews() {
		setTitle("视频播放");
		setBackButton();
		Bundle data = getIntent().getExtras();
		if (data != null) {
			path = data.getString("path");
		}
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mRtspplayPage = (LinearLayout) findViewById(R.id.ll_rtspplay_page);
		mRtspplayVideoView = (FullScreenVideoView) findViewById(R.id.fv_realplay_control);
		mRtspplayControl = (RelativeLayout) findViewById(R.id.rl_realplay_control);
		mRtspplay = (RelativeLayout) findViewById(R.id.rl_realplay);
		iv_play = (ImageButton) findViewById(R.id.iv_play);
		sb_video = (SeekBar) findViewById(R.id.sb_video);
		mRtspplayVideoView.setOnCompletionListener(playCompletionListener);
		iv_play.setOnClickListener(playOnClickListener);
		sb_video.setOnSeekBarChangeListener(seekBarChangListener);
	}

	MediaPlayer.OnCompletionListener playCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {

			timer.cancel();
			task.cancel();
			iv_play.setBackgroundResource(R.drawable.play_play_selector);
			// The polling task sets max to the duration, so setting progress to the duration fills
			// the bar at the end.
			sb_video.setProgress(mRtspplayVideoView.getDuration());
		}

	};
	View.OnClickListener playOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			play(path);
		}
	};
	SeekBar.OnSeekBarChangeListener seekBarChangListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Progress and duration share the same units because the polling task sets max from
			// getDuration(); with max 60000, releasing the thumb at the middle seeks to 30000.
			mRtspplayVideoView.seekTo(seekBar.getProgress());
			// Playback restarts after any drag, even if the video was paused before it.
			mRtspplayVideoView.start();
			iv_play.setBackgroundResource(R.drawable.play_pause_selector);
			// The old Timer is cancelled before the new one is made, so only one poller updates
			// the bar.
			cancelTimer();
			timer = new Timer();
			task = new TimerTask() {

				@Override
				public void run() {
					sb_video.setMax(mRtspplayVideoView.getDuration());
					sb_video.setProgress(mRtspplayVideoView.getCurrentPosition());
				}

			};
			// The first tick comes after 100 ms and then repeats every 100 ms, running on the
			// Timer's own thread.
			timer.schedule(task, 100, 100);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (mRtspplayVideoView.isPlaying()) {
				mRtspplayVideoView.pause();
				iv_play.setBackgroundResource(R.drawable.play_play_selector);
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};

	/**
	 * An empty or null path only shows a toast. Otherwise it pauses when playing, resumes when
	 * already loaded, or loads and starts on the first call.
	 */
	public void play(String path) {
		if (TextUtils.isEmpty(path)) {
			ToastUtil.toastMessage("播放视频失败", 0);
		} else {
			if (mRtspplayVideoView.isPlaying()) {
				mRtspplayVideoView.pause();
				cancelTimer();
				iv_play.setBackgroundResource(R.drawable.play_play_selector);
			} else {
				if (isStart) {
					mRtspplayVideoView.start();
					iv_play.setBackgroundResource(R.drawable.play_pause_selector);
					cancelTimer();
					timer = new Timer();
					task = new TimerTask() {

						@Override
						public void run() {
							sb_video.setMax(mRtspplayVideoView.getDuration());
							sb_video.setProgress(mRtspplayVideoView
									.getCurrentPosition());
						}

					};
					// A cancelled Timer cannot be rescheduled, which is why every start builds a
					// new Timer and TimerTask.
					timer.schedule(task, 100, 100);
				} else {
					isStart = true;
					// This is the only place the path is handed to the view; isStart is set first
					// so that later calls skip this branch.
					mRtspplayVideoView.setVideoPath(path);
					mRtspplayVideoView.start();
					iv_play.setBackgroundResource(R.drawable.play_pause_selector);
					cancelTimer();
					timer = new Timer();
					task = new TimerTask() {

						@Override
						public void run() {
							sb_video.setMax(mRtspplayVideoView.getDuration());
							sb_video.setProgress(mRtspplayVideoView
									.getCurrentPosition());
						}

					};
					timer.schedule(task, 100, 100);
				}
			}

		}
	}

	/**
	 * Either field may still be null before playback has started, so each one is checked on its
	 * own.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The new orientation is stored first because setRtspplayVideoView and updateOperatorUI
		// both read mOrientation.
		mOrientation = newConfig.orientation;
		onOrientationChanged();
		super.onConfigurationChanged(newConfig);
	}

	private void onOrientationChanged() {
		// The view is hidden while its layout params change and then shown again.
		mRtspplayVideoView.setVisibility(View.INVISIBLE);
		setRtspplayVideoView();
		mRtspplayVideoView.setVisibility(View.VISIBLE);
		updateOperatorUI();
	}

	private void updateOperatorUI() {
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			fullScreen(false);
			mTitleBar.setVisibility(View.VISIBLE);

			mRtspplayVideoView.setVisibility(View.VISIBLE);
			if (mRtspplayVideoView != null) {
				// Portrait leaves 80 dp of padding at the bottom of the page.
				mRtspplayPage.setPadding(0, 0, 0,
						Utils.dip2px(PlayVideoActivity.this, 80));
				mRtspplay.setBackgroundColor(PlayVideoActivity.this
						.getResources().getColor(R.color.common_bg));
			}
			mRtspplayControl.setVisibility(View.VISIBLE);

		} else {
			// 横屏
			fullScreen(true);
			mTitleBar.setVisibility(View.GONE);
			mRtspplayPage.setPadding(0, 0, 0, 0);
			mRtspplay.setBackgroundColor(PlayVideoActivity.this.getResources()
					.getColor(R.color.black_bg));
			mRtspplayControl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description: 设置主码流播放窗口的layoutParams
	 */

	private void setRtspplayVideoView() {
		LocalInfo mLocalInfo = LocalInfo.getInstance();
		int screenWidth = mLocalInfo.getScreenWidth();
		// In portrait the navigation bar height is subtracted from the available height, and
		// landscape uses the whole screen height.
		int screenHeight = (mOrientation == Configuration.ORIENTATION_PORTRAIT) ? mLocalInfo
				.getScreenHeight() - mLocalInfo.getNavigationBarHeight()
				: mLocalInfo.getScreenHeight();
		// The default box is the screen width by width × 0.5625; for a width of 1080 that gives
		// 607 after the int cast truncates 607.5.
		RelativeLayout.LayoutParams realPlaySvlp = Utils.getPlayViewLp(
				0.5625, mOrientation, mLocalInfo.getScreenWidth(),
				(int) (mLocalInfo.getScreenWidth() * 0.5625F),
				screenWidth, screenHeight);
		RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(
				realPlaySvlp.width, realPlaySvlp.height);
		// Pins the resized view to the top of its parent.
		svLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRtspplayVideoView.setLayoutParams(svLp);
	}

	private void fullScreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
			// extend past the screen decorations.
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen resumes playback, or starts it on the first resume.
		play(path);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopPlayback ends the player before the polling Timer is cancelled and both references
		// are dropped.
		mRtspplayVideoView.stopPlayback();
		if (timer != null && task != null) {
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
	}
}
