/*
 * Plays back a camera's recorded video, wiring checkboxes and a capture button to the base class's
 * playback operations and turning its callbacks into loading, message and checkbox states. The
 * camera and time window come from a PlaybackConfig in the intent extra "playbackConfig". A
 * checked play box stands for stopped or paused, so stop callbacks check it and start callbacks
 * uncheck it. Errors map to message text, and a few codes instead open service, security or
 * password dialogs that can start playback again.
 */
package com.ixdarel.ezviz.playback;

import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.videogo.open.R;
import com.videogo.ui.util.OpenYSService;
import com.videogo.ui.util.SecureValidate;
import com.videogo.util.Utils;
import com.videogo.widget.TimeBarHorizontalScrollView;

import java.util.Random;

public class VideoPlaybackActivity extends SurfaceActivity implements TimeBarHorizontalScrollView.TimeScrollBarScrollListener
{

	private static final String TAG = "VideoPlaybackActivity";

	private CheckBox mPlaySwitch = null;
	private CheckBox mSoundSwitch = null;
	private TextView mPlaybackLoading = null;
	private View mPlaybackProgress = null;
	private View mPlaybackCapture = null;
	private View mPlaybackController;
	private TextView mPlaybackMessage;

	@Override
	protected void setRootView()
	{
		setContentView(R.layout.activity_camera_playback);
	}

	@Override
	protected void initViews()
	{
		// The extra must hold a PlaybackConfig; if it is missing, getCameraName throws on null.
		PlaybackConfig playbackConfig = (PlaybackConfig) this.getIntent().getSerializableExtra("playbackConfig");
		setTitle(playbackConfig.getCameraName());
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.playback_surface);

		mPlaySwitch = (CheckBox) findViewById(R.id.playback_play);
		mSoundSwitch = (CheckBox) findViewById(R.id.playback_sound);
		mPlaybackLoading = (TextView) findViewById(R.id.playback_loading);
		mPlaybackProgress = findViewById(R.id.playback_progress);
		mPlaybackController = findViewById(R.id.playback_controller);
		mPlaybackMessage = (TextView) findViewById(R.id.playback_message);
		mPlaybackCapture = findViewById(R.id.playback_capture);

		// Views are found before startPlayback because its onPlaybackStart callback touches the
		// play switch and loading views at once. initSurface must come before setSurfaceView so
		// the surface callback finds a manager.
		initSurface();
		setPlaybackConfig(playbackConfig);
		setSurfaceView(surfaceView);
		startPlayback();
		// Listeners are attached after startPlayback, so the setChecked(false) in setPlaybackStart
		// fires no listener.
		initButton();
		setPlaybackLoading(true);
	}

	private void initButton()
	{
		CompoundButton.OnCheckedChangeListener playLister = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Only three pairings act: status 1 with the box checked pauses, status 2
				// unchecked resumes, and status 0 unchecked restarts. Any other pair leaves
				// playback as it is.
				if ((1 == getPlaybackStatus()) && isChecked)
				{
					pausePlayback();

				} else if ((2 == getPlaybackStatus()) && !isChecked)
				{
					resumePlayback();

				} else if ((0 == getPlaybackStatus()) && !isChecked)
				{
					restartPlayback();
				}
			}
		};

		mPlaySwitch.setOnCheckedChangeListener(playLister);

		CompoundButton.OnCheckedChangeListener soundLister = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// isChecked is ignored; the new sound state comes from the manager's current one.
				switchSound();
			}
		};

		mSoundSwitch.setOnCheckedChangeListener(soundLister);

		View.OnClickListener captureListener = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				capture();
			}
		};
		mPlaybackCapture.setOnClickListener(captureListener);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt, HorizontalScrollView scrollView)
	{

	}

	@Override
	public void onScrollStart(HorizontalScrollView scrollView)
	{

	}

	@Override
	public void onScrollStop(HorizontalScrollView scrollView)
	{

	}

	@Override
	public void onClick(View v)
	{

	}

	private void setPlaybackStart()
	{
		setPlaybackLoading(true);

		mPlaySwitch.setChecked(false);

	}

	private void setPlaybackStop()
	{
		setPlaybackMsg("已停止");

		// With the listener attached, checking the box here runs the play listener, which acts on
		// a check only when status is 1.
		mPlaySwitch.setChecked(true);
	}

	protected void setPlaybackMsg(String txt)
	{
		mPlaybackMessage.setText(txt);

		// Showing a message always hides the loading text and progress view.
		setPlaybackLoading(false);
	}

	protected void setPlaybackLoading(boolean isShow)
	{
		// The message and the loading indicators are alternatives: one side is VISIBLE and the
		// other GONE.
		if (isShow)
		{
			mPlaybackMessage.setVisibility(View.GONE);
			mPlaybackLoading.setVisibility(View.VISIBLE);
			mPlaybackProgress.setVisibility(View.VISIBLE);

		} else
		{
			mPlaybackMessage.setVisibility(View.VISIBLE);
			mPlaybackLoading.setVisibility(View.GONE);
			mPlaybackProgress.setVisibility(View.GONE);
		}
	}

	protected void setPlaybackController(boolean isShow)
	{
		if (isShow)
		{
			mPlaybackController.setVisibility(View.VISIBLE);
		} else
		{
			mPlaybackController.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPlaybackProgress(final int progress)
	{
		// Shows the exact step, then after 500 ms a jittered value. nextInt(20) adds 0 to 19, so a
		// step of 40 ends as something from 40% to 59%.
		mPlaybackLoading.setText(progress + "%");

		getHandler().postDelayed(new Runnable() {
			@Override
			public void run()
			{
				Random random = new Random();
				mPlaybackLoading.setText((progress + random.nextInt(20)) + "%");
			}
		}, 500);
	}

	@Override
	protected void onPlaybackStart(SurfaceView surface)
	{
		setPlaybackStart();
	}

	@Override
	protected void onPlaybackStop(SurfaceView surface)
	{
		setPlaybackStop();
	}

	@Override
	protected void onPlaybackFinish(SurfaceView surface)
	{
		setPlaybackStop();
	}

	@Override
	protected void onPlaybackError(int errCode)
	{
		switch (errCode)
		{
		// 206 gets its own message and a checked switch before the general handling below.
		case 206:
			setPlaybackMsg("视频播放失败");
			mPlaySwitch.setChecked(true);
			break;
		}

		Log.e(TAG, "Playback err:" + errCode);
		// Playback stops for every code, which also runs onPlaybackStop and shows its stop
		// message. The mapped tip replaces it, except for codes that return early.
		stopPlayback();
		String errTip = null;
		switch (errCode)
		{
		case 2003:
		case 340404:
		case 380121:
			errTip = getString(R.string.realplay_fail_device_not_exist);
			break;

		case 2009:
			errTip = getString(R.string.realplay_fail_connect_device);
			break;

		// These codes leave only the stop message on screen.
		case 10002:
		case 10003:
		case 20004:
		case 340412:
		case 380128:
		case 380253:
			return;

		// 10011 and 20005 open a dialog whose listener restarts playback on result 0; errTip stays
		// null for them.
		case 10011:
			OpenYSService.openYSServiceDialog(this, mOpenServiceListner);
			break;
		case 20005:
			SecureValidate.secureValidateDialog(this, mSecureValidListener);
			break;
		// These codes retry as encrypted playback with a password dialog instead of showing a tip.
		case 330001:
		case 330002:
		case 331100:
			onPlaybackPassword(getSurfaceView());
			return;

		case 330005:
		case 330426:
		case 340005:
		case 340410:
		case 380045:
			errTip = getString(R.string.remoteplayback_over_link);
			break;

		case 330007:
			errTip = getString(R.string.remoteplayback_connect_device_error);
			break;

		case 330409:
		case 340409:
			errTip = getString(R.string.realplay_set_fail_status);
			break;

		case 380209:
			errTip = getString(R.string.remoteplayback_connect_server_error);
			break;

		case 400003:
			errTip = getString(R.string.camera_not_online);
			break;

		case 400011:
			errTip = null;
			break;

		default:
			// Any other code gets a generic failure tip that Utils.getErrorTip builds from the
			// code.
			errTip = Utils.getErrorTip(this, R.string.remoteplayback_fail, errCode);
			break;
		}

		setPlaybackMsg(errTip);
	}

	@Override
	protected void onPlaybackSuccess(SurfaceView surface)
	{
		// Hides only the loader; the message view keeps its current visibility.
		mPlaybackLoading.setVisibility(View.GONE);
		mPlaybackProgress.setVisibility(View.GONE);
	}

	@Override
	protected void onPlaybackPassword(SurfaceView surface)
	{
		// The title and two message string ids are forwarded by the base class to the helper's
		// encrypted playback task.
		startPlayback(R.string.realplay_password_error_title, R.string.realplay_password_error_message3,
				R.string.realplay_password_error_message1);
	}


	@Override
	protected void onPlaybackRecord(String fileName, RecordOp op)
	{
	}

	@Override
	protected void onPlaybackCapture(String fileName)
	{

	}

	@Override
	protected void onPlaybackPause(SurfaceView surface)
	{
	}

	@Override
	protected void onPlaybackResume(SurfaceView surface)
	{
	}

	/**
	 * Result 0 from the security dialog starts playback again; any other result leaves it stopped.
	 */
	private SecureValidate.SecureValidateListener mSecureValidListener = new SecureValidate.SecureValidateListener() {
		@Override
		public void onSecureValidate(int result)
		{
			if (result == 0)
			{
				startPlayback();
			}

		}
	};

	/**
	 * Result 0 from the service dialog starts playback again, as with the security listener.
	 */
	private OpenYSService.OpenYSServiceListener mOpenServiceListner = new OpenYSService.OpenYSServiceListener() {
		@Override
		public void onOpenYSService(int result)
		{
			if (result == 0)
			{
				startPlayback();
			}
		}
	};

}
