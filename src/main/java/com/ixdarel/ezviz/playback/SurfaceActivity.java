/*
 * Plays a camera's recorded video onto a SurfaceView and leaves every UI reaction to subclasses
 * through abstract callbacks. Subclasses call initSurface, then setPlaybackConfig and
 * setSurfaceView, before any playback call. Start, stop, pause, resume, capture and record all go
 * through the shared RemotePlayBackHelper against one RemotePlayBackManager. The manager reports
 * back by posting messages to this activity's Handler, and handleMessage maps those codes to
 * callbacks. The lifecycle pauses playback and its timer in onStop and starts playback again in
 * onResume.
 */
package com.ixdarel.ezviz.playback;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.bean.resp.CloudFile;
import com.videogo.remoteplayback.RemotePlayBackHelper;
import com.videogo.remoteplayback.RemotePlayBackManager;
import com.videogo.ui.util.AudioPlayUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SurfaceActivity extends BaseActivity implements Handler.Callback, SurfaceHolder.Callback
{

	private static final String TAG = "SurfaceActivity";

	/**
	 * The timer task posts this code through the same handler that the manager's messages use.
	 */
	private static final int MSG_PLAYBACK_TIMER = 100;

	/**
	 * Tells onPlaybackRecord whether a recording began or ended; handleMessage only ever passes
	 * RECORD_START.
	 */
	public enum RecordOp
	{
		RECORD_START, RECORD_STOP
	}

	/**
	 * Set from findCloudFile's result; it stays null when that lookup fails or has not run.
	 */
	protected List<CloudFile> mCloudFileList;

	EzvizAPI mEzvizAPI;

	/**
	 * This activity is the handler's callback, so manager messages and timer ticks both end in
	 * handleMessage on the thread that built the activity.
	 */
	private Handler mSurfaceHandler = new Handler(this);

	private RemotePlayBackManager mPlaybackMgr = null;

	private RemotePlayBackHelper mPlaybackHelper = null;
	private SurfaceView mSurfaceView = null;
	private PlaybackConfig mPlaybackConfig = null;
	private AudioPlayUtil mPlaybackAudio = null;

	private Timer mPlaybackTimer = null;
	private TimerTask mPlaybackTimerTask = null;

	protected Handler getHandler()
	{
		return mSurfaceHandler;
	}

	/**
	 * Must run before setSurfaceView and any playback call. It fetches the shared helper and audio
	 * instances and creates the manager with this activity's handler, and every other method
	 * reaches the manager through these fields.
	 */
	protected void initSurface()
	{
		Application application = getApplication();
		mPlaybackHelper = RemotePlayBackHelper.getInstance(application);
		mPlaybackAudio = AudioPlayUtil.getInstance(application);

		mPlaybackMgr = new RemotePlayBackManager(this);
		mPlaybackMgr.setHandler(getHandler());
	}

	protected SurfaceView getSurfaceView()
	{
		return mSurfaceView;
	}

	protected int getPlaybackStatus()
	{
		// The status is read from the manager on each call; this throws NullPointerException if
		// initSurface has not run.
		return mPlaybackMgr.getPlayBack().getPlayBackStatus();
	}

	protected void switchSound()
	{
		// Reads the sound state from the manager each time, so no separate flag is kept here.
		if (mPlaybackMgr.isSoundOpen())
		{
			mPlaybackMgr.closeSound();

		} else
		{
			mPlaybackMgr.openSound();
		}
	}


	public void sendMessage(int what, int arg, Object obj)
	{
		// Called from the timer thread as well; the handler delivers the pooled Message on its own
		// thread.
		if (mSurfaceHandler != null)
		{
			Message m = Message.obtain();
			m.what = what;
			m.arg1 = arg;
			m.obj = obj;

			mSurfaceHandler.sendMessage(m);
		}
	}

	protected void setPlaybackConfig(PlaybackConfig config)
	{
		mPlaybackConfig = config;
	}

	/**
	 * Registering this activity as the holder callback lets surfaceCreated pass the holder to the
	 * manager. That only works if initSurface has already created the manager.
	 */
	protected void setSurfaceView(SurfaceView surface)
	{
		mSurfaceView = surface;
		mSurfaceView.getHolder().addCallback(this);
	}

	protected abstract void onPlaybackProgress(int step);

	protected abstract void onPlaybackStart(SurfaceView surface);

	protected abstract void onPlaybackStop(SurfaceView surface);

	protected abstract void onPlaybackFinish(SurfaceView surface);

	protected abstract void onPlaybackError(int errCode);

	protected abstract void onPlaybackSuccess(SurfaceView surface);

	protected abstract void onPlaybackPassword(SurfaceView surface);

	protected abstract void onPlaybackRecord(String fileName, RecordOp op);

	protected abstract void onPlaybackCapture(String fileName);

	protected abstract void onPlaybackPause(SurfaceView surface);

	protected abstract void onPlaybackResume(SurfaceView surface);

	@Override
	protected void onStop()
	{
		// Pauses rather than stops; onResume then starts a new playback from the config's start
		// time instead of resuming.
		pausePlayback();
		stopTimer();
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		startPlayback();
	}

	protected void capture()
	{
		if (!SDCardUtil.isSDCardUseable())
		{
			ToastUtil.toastMessage(this, R.string.remoteplayback_SDCard_disable_use);
		} else
		{
			// Requires the reported free space to be at least 10 * 1024 * 1024 (10,485,760); below
			// that only a toast is shown.
			if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024)
			{
				ToastUtil.toastMessage(this, R.string.remoteplayback_capture_fail_for_memory);
			} else if (mPlaybackMgr != null)
			{
				mPlaybackHelper.capturePictureTask(mPlaybackMgr);
			}
		}
	}

	protected void startRecord(int soundId)
	{
		if (!SDCardUtil.isSDCardUseable())
		{
			ToastUtil.toastMessage(this, R.string.remoteplayback_SDCard_disable_use);
		} else
		{
			if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024)
			{
				ToastUtil.toastMessage(this, R.string.remoteplayback_record_fail_for_memory);
			} else if (mPlaybackMgr != null)
			{
				// The record sound plays before the recording task starts. The same 10,485,760
				// free-space threshold as capture applies.
				mPlaybackAudio.playAudioFile(AudioPlayUtil.RECORD_SOUND);
				mPlaybackHelper.startRecordTask(mPlaybackMgr, this.getResources(), soundId);
			}
		}
	}

	protected void stopRecord()
	{
		mPlaybackHelper.stopRecordTask(mPlaybackMgr);
	}

	protected void startPlayback()
	{
		// Needs setPlaybackConfig first. onPlaybackStart runs as soon as the helper call returns,
		// while success and errors arrive later through handleMessage.
		Calendar startTime = mPlaybackConfig.getStartTime();
		Log.d(TAG, "Start time:" + Utils.calendar2String(startTime));

		Calendar endTime = mPlaybackConfig.getEndTime();
		Log.d(TAG, "End time:" + Utils.calendar2String(endTime));

		mPlaybackHelper.startRemotePlayBackTask(mPlaybackMgr, mPlaybackConfig.getCameraId(), startTime, endTime);
		onPlaybackStart(mSurfaceView);
	}

	protected void startPlayback(int title, int code1, int code2)
	{
		// Encrypted playback: the three ints go to the helper along with this activity as context,
		// and the subclass passes string resource ids for a password dialog.
		mPlaybackHelper.startEncryptRemotePlayBackTask(this, mPlaybackMgr, mPlaybackConfig.getCameraId(),
				mPlaybackConfig.getStartTime(), mPlaybackConfig.getEndTime(), title, code1, code2);
	}

	protected void stopPlayback()
	{
		Log.d(TAG, "stopPlayback");

		if (mPlaybackMgr != null)
		{
			mPlaybackHelper.stopRemotePlayBackTask(mPlaybackMgr);
			onPlaybackStop(mSurfaceView);
		}
	}

	protected void pausePlayback()
	{
		if (mPlaybackMgr != null)
		{
			mPlaybackHelper.pauseRemotePlayBackTask(mPlaybackMgr);
			onPlaybackPause(mSurfaceView);
		}
	}

	protected void resumePlayback()
	{
		if (mPlaybackMgr != null)
		{
			mPlaybackHelper.resumeRemotePlayBackTask(mPlaybackMgr);
			onPlaybackResume(mSurfaceView);
		}
	}

	protected void restartPlayback()
	{
		Log.d(TAG, "Restart playback");
		// Stopping first also fires onPlaybackStop, so the subclass sees a stop followed by a
		// start from the config's start time.
		stopPlayback();
		startPlayback();
	}

	private void stopTimer()
	{
		// Drops tick messages already queued, then cancels the timer and task and clears them so
		// startTimer can build new ones. The null checks let it run when no timer exists.
		getHandler().removeMessages(MSG_PLAYBACK_TIMER);
		if (mPlaybackTimer != null)
		{
			mPlaybackTimer.cancel();
			mPlaybackTimer = null;
		}
		if (mPlaybackTimerTask != null)
		{
			mPlaybackTimerTask.cancel();
			mPlaybackTimerTask = null;
		}
	}

	private void startTimer()
	{
		// Clears any earlier timer so repeated success messages do not stack timers.
		stopTimer();

		mPlaybackTimer = new Timer();
		mPlaybackTimerTask = new TimerTask() {
			@Override
			public void run()
			{
				sendMessage(MSG_PLAYBACK_TIMER, 0, 0);
			}
		};

		// The first tick comes after 1000 ms, then one follows every 1000 ms.
		mPlaybackTimer.schedule(mPlaybackTimerTask, 1000, 1000);
	}

	/**
	 * Queries the cloud file list for the config's camera and time window off the main thread. It
	 * then stores the list, reports 40 percent progress and starts playback.
	 */
	private void findCloudFile()
	{
		final String cameraId = mPlaybackConfig.getCameraId();
		final Calendar startCal = mPlaybackConfig.getStartTime();
		final Calendar endCal = mPlaybackConfig.getEndTime();

		AsyncTask<String, Void, List<CloudFile>> taskGetVideo = new AsyncTask<String, Void, List<CloudFile>>() {
			@Override
			protected List<CloudFile> doInBackground(String... params)
			{

				List<CloudFile> cloudFileList = null;

				try
				{
					GetCloudFileList param = new GetCloudFileList();
					param.setCameraId(cameraId);
					param.setStartTime(Utils.calendar2String(startCal));
					param.setEndTime(Utils.calendar2String(endCal));
					// Asks for a single page of up to 10000 entries, starting at index 0.
					param.setPageSize(10000);
					param.setPageStart(0);
					cloudFileList = EzvizAPI.getInstance().getCloudFileList(param);

				} catch (BaseException e)
				{
					// On an API error the result stays null, and onPostExecute still stores it and
					// starts playback.
					Log.e(TAG, "findCloudFile error:" + e.getMessage());
				}

				return cloudFileList;
			}

			@Override
			protected void onPostExecute(List<CloudFile> result)
			{
				super.onPostExecute(result);

				Log.d(TAG, "findCloudFile success:" + result);
				mCloudFileList = result;
				onPlaybackProgress(40);

				startPlayback();
			}
		};

		taskGetVideo.execute(new String[] { "FIND_CLOUD_FILE" });
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Logging the status on each message requires the manager to exist.
		Log.d(TAG, "handleMessage:" + msg.what + ",status:" + getPlaybackStatus());
		switch (msg.what)
		{
		// Codes not listed reach default and are ignored. Returning false lets the Handler's own
		// handleMessage run afterward.
		case 201:
			onPlaybackFinish(mSurfaceView);
			break;

		case 202:
			onPlaybackCapture((String) msg.obj);
			break;

		case 203:
		case 206:
		case 208:
		case 213:
		case 215:
			// For these codes the error code travels in arg1, not in what.
			onPlaybackError(msg.arg1);
			break;

		case 205:
			// The one-second timer starts before success is reported to the subclass.
			startTimer();
			onPlaybackSuccess(mSurfaceView);
			break;

		case 209:
		case 210:
			onPlaybackPassword(mSurfaceView);
			break;

		case 212:
			onPlaybackRecord((String) msg.obj, RecordOp.RECORD_START);
			break;

		// 214, 217 and 219 report fixed progress steps of 40, 60 and 80.
		case 214:
			onPlaybackProgress(40);
			break;

		case 217:
			onPlaybackProgress(60);
			break;

		case 219:
			onPlaybackProgress(80);
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{

		// surfaceDestroyed clears this with null, so the manager is not left holding a destroyed
		// surface.
		if (mPlaybackMgr != null)
		{
			mPlaybackMgr.setPlaySurface(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{

		if (mPlaybackMgr != null)
		{
			mPlaybackMgr.setPlaySurface(null);
		}
	}
}
