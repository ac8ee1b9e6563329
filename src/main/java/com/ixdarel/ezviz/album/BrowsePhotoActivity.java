/*
 * Browses the album items shared through UserPhotosActivity.historyVideos in a swipeable gallery,
 * opening at the position passed in the intent. Items with no image path are videos: a play
 * overlay appears, and tapping it hides the gallery and plays the file in the embedded video view.
 * While a video plays, a Timer moves the seek bar every 500 ms and posts a message to the
 * main-thread handler, which writes the current and total times. The play/pause button, seek bar,
 * mute button and completion listener all drive the same video view and timer. Long-pressing an
 * item asks for confirmation, deletes its file, removes it from the shared list and selects a
 * neighbour.
 */
package com.ixdarel.ezviz.album;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.FullScreenVideoView;
import com.ixdarel.ezviz.camera.HistoryVideoEntry;
import com.ixdarel.ezviz.camera.MaterialDialog;
import com.ixdarel.ezviz.utils.DateUtils;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BrowsePhotoActivity extends BaseActivity {
	/**
	 * Holds the same list object as UserPhotosActivity.historyVideos, so removals made here are
	 * seen there too.
	 */
	public static List<HistoryVideoEntry> historyVideos;
	/**
	 * Set in initViews from the display size and public static, so other classes can read it.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private static final int COMPLETED_TIME_CHANGE = 0;
	private ImageView play_video;
	private PicGallery gallery;
	private GalleryAdapter mAdapter;
	/**
	 * Index of the gallery's current item, updated on selection and read by the play overlay and
	 * when starting at the intent's position.
	 */
	private int position = 0;
	
	private View rl_browse_view;
	private View history_media_item;
	
	private FullScreenVideoView fv_realplay_control;
	private ImageButton iv_play;
	private ImageButton iv_sound;
	private SeekBar sb_video;
	private View mPlayerToolbar;
	private View rl_realplay;
	private TextView tv_videoCurrentTime;
	private TextView tv_videoAllTime;
	private Timer timer;
	private TimerTask task;
	
	/**
	 * Set when the play overlay is tapped, then reused by the play/pause button to resume.
	 */
	private String historyVideoPath = null;
	/**
	 * True until the first play hands the path to the video view; later plays resume from the
	 * current position instead.
	 */
	private Boolean isFirstPlay = true;
	
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_browser_photo);
	}
	
	@Override
	protected void initViews() {
		setBackButton();
		setTitle("相册浏览");
		play_video = (ImageView) findViewById(R.id.iv_play_video);
		rl_browse_view = findViewById(R.id.rl_browse_view);
		//视频
		initHistoryVideo();
		
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		// The usable height is the display height less 40 pixels.
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight() - 40;
		
		// Must be assigned before the adapter receives the list below.
		historyVideos= UserPhotosActivity.historyVideos;

		Bundle data = getIntent().getExtras();
		if (data != null) {
			// Without extras the gallery starts at item 0.
			position = data.getInt("position");
		}

		gallery = (PicGallery) findViewById(R.id.pic_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		// The gesture detector supplies double-tap zoom on the selected image.
		gallery.setDetector(new GestureDetector(this, new MySimpleGesture()));

		mAdapter = new GalleryAdapter(this);
		mAdapter.setData(historyVideos);
		gallery.setAdapter(mAdapter);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int index, long id) {
				position = index;
				// A null image path marks a video item, so the play overlay is shown only for
				// videos.
				if (historyVideos.get(index).getImgPath() == null) {
					play_video.setVisibility(View.VISIBLE);
				} else {
					play_video.setVisibility(View.GONE);
				}
				// With a single item both toasts fire, since index 0 is then also the last index.
				if (index == 0) {
					ToastUtil.toastMessage("已经是第一页");
				}
				if (index == (mAdapter.getCount()-1)) {
					ToastUtil.toastMessage("已经是最后一页");
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int index, long id) {
				// Returning false reports the long press as not consumed.
				delete(index);
				return false;
			}
		});
		// Selects the starting item given in the intent.
		gallery.setSelection(position);
		play_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				historyVideoPath = historyVideos.get(position).getVideoPath();
				rl_browse_view.setVisibility(View.GONE);
				// Hides the gallery and shows the player container before playback starts.
				history_media_item.setVisibility(View.VISIBLE);
				play(historyVideoPath);
			}
		});
	}
	
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		public boolean onDoubleTap(MotionEvent e) {
			View view = gallery.getSelectedView();
			if (view instanceof MyImageView) {
				MyImageView imageView = (MyImageView) view;
				// A zoomed-in image goes back to minimum zoom, and one at minimum jumps to
				// maximum.
				if (imageView.getScale() > imageView.getMiniZoom())
					imageView.zoomTo(imageView.getMiniZoom());
				else
					imageView.zoomTo(imageView.getMaxZoom());
			}
			// Returning true consumes the double tap whether or not the selected view is a
			// MyImageView.
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
	}
	
	/**
	 * 历史视频
	 */
	private void initHistoryVideo(){
		history_media_item = findViewById(R.id.history_media_item);
		rl_realplay = findViewById(R.id.rl_realplay);
		fv_realplay_control = (FullScreenVideoView) findViewById(R.id.fv_realplay_control);
		iv_play = (ImageButton) findViewById(R.id.iv_play);
		sb_video = (SeekBar) findViewById(R.id.sb_video);
		//播放控制条
		mPlayerToolbar = findViewById(R.id.player_toolbar);
		tv_videoCurrentTime = (TextView) findViewById(R.id.tv_videoCurrentTime);
		tv_videoAllTime = (TextView) findViewById(R.id.tv_videoAllTime);
		iv_sound = (ImageButton) findViewById(R.id.iv_sound);
		
		fv_realplay_control.setOnCompletionListener(playCompletionListener);
		iv_play.setOnClickListener(playOnClickListener);
		sb_video.setOnSeekBarChangeListener(seekBarChangListener);
		iv_sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSoundBtnClick();
			}
		});
		rl_realplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap toggles the toolbar between shown and hidden.
				if(View.GONE ==mPlayerToolbar.getVisibility()){
					mPlayerToolbar.setVisibility(View.VISIBLE);
				}else{
					mPlayerToolbar.setVisibility(View.GONE);
				}
			}
		});
		
	}
	
	public void play(String path) {
		// A null or empty path only shows a failure toast and starts nothing, leaving any running
		// timer as it is.
		if(TextUtils.isEmpty(path)){
			ToastUtil.toastMessage("播放视频失败", 0);
		}else{
			if (isFirstPlay) {
				isFirstPlay = false;
				fv_realplay_control.setVideoPath(path);
			} else {
				// Later calls seek to the current position, so a paused video resumes where it
				// stopped.
				int currentPosition = fv_realplay_control.getCurrentPosition();
				fv_realplay_control.seekTo(currentPosition);
			}
			fv_realplay_control.start();
			// Each play cancels the previous timer before making a new one.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread; the time labels are updated by posting to
					// handler, which runs on the main thread.
					sb_video.setMax(fv_realplay_control.getDuration());
					sb_video.setProgress(fv_realplay_control.getCurrentPosition());
					Message msg = new Message();
					msg.what = COMPLETED_TIME_CHANGE;
					handler.sendMessage(msg);
				}
			};
			// The first tick comes after 500 ms, then one every 500 ms until cancelled.
			timer.schedule(task, 500, 500);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the video, then cancels and clears the timer so no tick runs after the screen is
		// gone.
		fv_realplay_control.stopPlayback();
		if (timer != null && task != null) {
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
	}
	
	MediaPlayer.OnCompletionListener playCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Stops the ticks and pins the seek bar at the full duration, so the bar ends full
			// rather than at the last tick's value.
			timer.cancel();
			task.cancel();
			iv_play.setBackgroundResource(R.drawable.play_play_selector);
			sb_video.setProgress(fv_realplay_control.getDuration());
		}
	};
	
	/**
	 * 播放/暂停按钮点击监听器
	 */
	View.OnClickListener playOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Pausing keeps the position, and the else path resumes through play, which seeks to
			// that position once the first play is done.
			if (fv_realplay_control.isPlaying()) {
				fv_realplay_control.pause();
				iv_play.setBackgroundResource(R.drawable.preview_play_btn_dis);
			} else {
				play(historyVideoPath);
				iv_play.setBackgroundResource(R.drawable.play_pause);
			}
		}
	};
	
	SeekBar.OnSeekBarChangeListener seekBarChangListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Progress is in milliseconds, because the timer sets the bar's max from getDuration,
			// so releasing the thumb seeks straight to the chosen time and restarts playback.
			fv_realplay_control.seekTo(seekBar.getProgress());
			fv_realplay_control.start();
			iv_play.setBackgroundResource(R.drawable.play_pause_selector);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Starting a drag pauses a playing video and switches the button to the play icon.
			if (fv_realplay_control.isPlaying()) {
				fv_realplay_control.pause();
				iv_play.setBackgroundResource(R.drawable.play_play_selector);
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}
	};
	

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int key = msg.what;
			switch (key) {
			case COMPLETED_TIME_CHANGE:
				// Both times come from the video view in milliseconds and are formatted with the
				// mm:ss pattern.
				tv_videoCurrentTime.setText(DateUtils.transpantStringDate(Long.parseLong(String.valueOf(fv_realplay_control.getCurrentPosition())), "mm:ss"));
				tv_videoAllTime.setText(DateUtils.transpantStringDate(Long.parseLong(String.valueOf(fv_realplay_control.getDuration())), "mm:ss"));
				break;
			}
		}
	};
	
	private void onSoundBtnClick() {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int soundSize = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A nonzero music-stream volume is treated as unmuted and gets muted; at volume 0 the
		// stream is unmuted.
		if (soundSize != 0) {
			audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
			iv_sound.setBackgroundResource(R.drawable.remote_list_soundoff_btn_selector);
			
		} else {
			audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
			iv_sound.setBackgroundResource(R.drawable.remote_list_soundon_btn_selector);
		}
	}
	
	protected void delete(final int position) {
		final MaterialDialog dialog = new MaterialDialog(this);
		// Image items delete their image file; video items, whose image path is null, delete the
		// video file.
		String path = historyVideos.get(position).getImgPath();
		if (path == null) {
			path = historyVideos.get(position).getVideoPath();
		}
		final File file = new File(path);
		dialog.setMessage("您确定要删除这组数据吗?")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();						
						// When the path is missing or not a regular file, nothing is removed and
						// only the dialog closes.
						if(file.exists() && file.isFile()){
							file.delete();
							// The adapter holds this same list, so removing the item and then
							// notifying keeps its count in step with the data.
							historyVideos.remove(position);
							mAdapter.notifyDataSetChanged();
							// After deleting the first item the view shows the next one, and the screen
							// closes when no item is left; otherwise it steps back one.
							if(position == 0){
								if(historyVideos.size() > 0){
									gallery.setSelection(position); // 因为是第一张，删除后需默认显示第二张
								}else{
									finish();
								}
							}else {
								gallery.setSelection(position - 1);
							}
							
						}
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}).show();
	}
}
