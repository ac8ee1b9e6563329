/*
 * Drives remote playback of recorded video for a RemotePlayBackManager. Each public task either
 * acts at once or submits a Runnable to a shared thread pool, and reports each outcome as a
 * Message with a numeric what code sent to the manager's Handler. Starting playback resolves the
 * camera and its device, searches the day's cloud and device recordings, clamps the requested
 * window to the matching file, checks any encryption password, waits for a surface and then starts
 * the stream. The manager's PlayState and abort flag order start, pause, resume and stop across
 * threads, while a field caches the last day's search for reuse.
 */
package com.videogo.remoteplayback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.cameramgt.CameraMgtCtrl;
import com.videogo.common.PlayTimeInfo;
import com.videogo.constant.Constant;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RemotePlayBackHelper {
	private static final String TAG = "RemotePlayHelper";
	private Application application = null;

	/**
	 * Lazily created single instance handed out by getInstance; the constructor is also public, so
	 * other instances can exist beside it.
	 */
	private static RemotePlayBackHelper instance = null;
	/**
	 * Fixed-size pool that runs every background task of this helper, shared by all managers
	 * passed in; with more than one thread, tasks submitted in order may run concurrently.
	 */
	private final ExecutorService executorService;

	/**
	 * Lifecycle used by the tasks below: startPlayThread sets PLAY_STAGE while it works and
	 * PLAYING_STAGE once the stream runs, pause moves PLAYING_STAGE to PAUSED_STAGE and resume
	 * moves it back, and stop passes through EXIT_STAGE to STOP_STAGE.
	 */
	public enum PlayState {
		PLAY_STAGE, PLAYING_STAGE, STOP_STAGE, PAUSED_STAGE, EXIT_STAGE
	};

	/**
	 * Supplies the base file path that captures and recordings are written under.
	 */
	private LocalInfo localInfo = null;
	/**
	 * Last day search result, written by both the search task and the start task and reused by
	 * either when the cache check below passes.
	 */
	private RemoteFileSearch remoteFileSearch = null;
	/**
	 * Dialog currently shown by startEncryptRemotePlayBackTask; handlers set it back to null once
	 * they act on it, and checkCamera only does work while it is still non-null.
	 */
	private AlertDialog popDialog = null;

	/**
	 * The pool holds Constant.CPU_NUMS times (Constant.POOL_SIZE + 1) threads; the application
	 * reference is only stored.
	 */
	public RemotePlayBackHelper(Application application) {
		this.application = application;
		executorService = Executors.newFixedThreadPool(Constant.CPU_NUMS
				* (Constant.POOL_SIZE + 1));
		localInfo = LocalInfo.getInstance();
	}

	/**
	 * Synchronized so two threads cannot both build an instance; the application argument only
	 * matters on the very first call and is ignored afterwards.
	 */
	public static synchronized RemotePlayBackHelper getInstance(
			Application application) {
		if (instance == null) {
			instance = new RemotePlayBackHelper(application);
		}
		return instance;
	}

	/**
	 * Captures a frame off the caller's thread; the saved file path goes back in Message.obj under
	 * code 202, and a BaseException sends 203 with its error code in arg1.
	 */
	public void capturePictureTask(final RemotePlayBackManager playBackManager) {
		Runnable captureTask = new Runnable() {
			@Override
			public void run() {
				try {
					String mCapturefilePath = playBackManager
							.capturePicture(localInfo.getFilePath(), null, 0);
					sendObjectMessage(playBackManager.getHandler(),
							202, mCapturefilePath);
				} catch (BaseException e) {
					sendMessage(playBackManager.getHandler(),
							203, e.getErrorCode());
				}
			}
		};
		Future<?> ret = executorService.submit(captureTask);
		LogUtil.infoLog(TAG, "captureTask executorService.submit ret:" + ret);
	}

	/**
	 * Unlike the other tasks this runs stopRecord directly on the calling thread, so it blocks
	 * until the manager returns.
	 */
	public void stopRecordTask(final RemotePlayBackManager playBackManager) {
		playBackManager.stopRecord();
	}

	/**
	 * Starts recording on a pool thread; the resulting file path is sent as obj with code 212, a
	 * failure sends 213 with the error code.
	 */
	public void startRecordTask(final RemotePlayBackManager playBackManager,
			final Resources resources, final int resId) {

		Runnable startRecordTask = new Runnable() {
			@Override
			public void run() {
				try {
					String filePath = playBackManager.startRecord(localInfo.getFilePath(),
							resources, resId);
					sendObjectMessage(playBackManager.getHandler(),
							212, filePath);
				} catch (BaseException e) {
					sendMessage(playBackManager.getHandler(),
							213, e.getErrorCode());
				}
			}
		};
		Future<?> ret = executorService.submit(startRecordTask);
		LogUtil.infoLog(TAG, "startRecordTask executorService.submit ret:"
				+ ret);
	}

	/**
	 * Resumes only when the manager is still PAUSED_STAGE and not aborted when the task runs;
	 * otherwise it does nothing and sends no message.
	 */
	public void resumeRemotePlayBackTask(
			final RemotePlayBackManager playBackManager) {
		Runnable resumeTask = new Runnable() {
			@Override
			public void run() {
				if (playBackManager.getCurrentState() == PlayState.PAUSED_STAGE
						&& !playBackManager.isAbort()) {
					try {
						playBackManager.resumePlay();
						// State is advanced only after resumePlay returns, so a failure leaves the
						// manager in PAUSED_STAGE and sends 206 instead of 205.
						playBackManager.setCurrentState(PlayState.PLAYING_STAGE);
						sendMessage(playBackManager.getHandler(),
								205, 0);
					} catch (BaseException e) {
						sendMessage(playBackManager.getHandler(),
								206, e.getErrorCode());
					}
				}
			}
		};
		Future<?> ret = executorService.submit(resumeTask);
		LogUtil.infoLog(TAG, "resumeTask executorService.submit ret:"
				+ ret);
	}

	/**
	 * Sound is closed synchronously before the task is queued, even if the pause itself later does
	 * not happen because the state is no longer PLAYING_STAGE.
	 */
	public void pauseRemotePlayBackTask(
			final RemotePlayBackManager playBackManager) {
		playBackManager.closeSound();
		Runnable pauseTask = new Runnable() {
			@Override
			public void run() {
				if (playBackManager.getCurrentState() == PlayState.PLAYING_STAGE
						&& !playBackManager.isAbort()) {
					try {
						playBackManager.pausePlay();
						// Success sends no message; only a failure reports 206 with the error
						// code.
						playBackManager.setCurrentState(PlayState.PAUSED_STAGE);
					} catch (BaseException e) {
						sendMessage(playBackManager.getHandler(),
								206, e.getErrorCode());
					}
				}
			}
		};
		Future<?> ret = executorService.submit(pauseTask);
		LogUtil.infoLog(TAG, "pauseTask executorService.submit ret:"
				+ ret);
	}

	/**
	 * Stops playback in two parts: the caller's thread detaches the manager at once, and a pool
	 * thread waits for any start in progress and then shuts the stream down.
	 */
	public void stopRemotePlayBackTask(
			final RemotePlayBackManager playBackManager) {
		if (playBackManager != null) {
			// With a null handler sendMessage drops every later message for this manager,
			// including those of a start thread still running; setAbort makes that thread leave at
			// its next isAbort check.
			playBackManager.setHandler(null);
			playBackManager.setAbort();
			playBackManager.setPlaySurface(null);
		}
		Runnable mStopPlayThread = new Runnable() {
			@Override
			public void run() {
				LogUtil.debugLog(TAG, "stop play");
				// PLAY_STAGE means startPlayThread is still working; each of its exits writes
				// STOP_STAGE or PLAYING_STAGE, so this 500 ms poll ends once it finishes.
				while (playBackManager.getCurrentState() == PlayState.PLAY_STAGE) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Skips managers already stopped; EXIT_STAGE is written before stopAllPlay so
				// pause and resume tasks, which need PLAYING_STAGE or PAUSED_STAGE, no longer act
				// during the shutdown.
				if (playBackManager.getCurrentState() != PlayState.EXIT_STAGE
						&& playBackManager.getCurrentState() != PlayState.STOP_STAGE) {
					playBackManager.setCurrentState(PlayState.EXIT_STAGE);
					playBackManager.stopAllPlay();
					LogUtil.debugLog(TAG, "stop all succeed");
					playBackManager.setCurrentState(PlayState.STOP_STAGE);
				}
			}
		};
		Future<?> ret = executorService.submit(mStopPlayThread);
		LogUtil.infoLog(TAG, "mStopPlayThread executorService.submit ret:"
				+ ret);
	}

	/**
	 * Runs when the password dialog is left without a password: it dismisses the dialog, resolves
	 * the camera from the local caches only, stores it on the manager and reports code 206 with
	 * arg1 400002 when the camera id, camera or device is missing and 400011 when all three are
	 * found.
	 */
	private void checkCamera(final RemotePlayBackManager playBackManager,final String cameraID ) {
		if (popDialog != null) {
			dismissDialog(popDialog);
			popDialog = null;
			String cameraId = Utils.getCameraId(cameraID);
			if (TextUtils.isEmpty(cameraId)) {
				sendMessage(playBackManager.getHandler(),
						206, 400002);
				return;
			}
			CameraInfoEx cameraInfoEx = CameraManager.getInstance()
					.getAddedCameraById(cameraId);
			if (cameraInfoEx == null) {
				sendMessage(playBackManager.getHandler(),
						206, 400002);
			} else {
				playBackManager.setCameraInoEx(cameraInfoEx);
				DeviceInfoEx deviceInfoEx = null;
				try {
					deviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(
							cameraInfoEx.getDeviceID());
				} catch (InnerException e) {
					e.printStackTrace();
				}
				if (deviceInfoEx == null) {
					sendMessage(playBackManager.getHandler(),
							206, 400002);
				} else {
					sendMessage(playBackManager.getHandler(),
							206, 400011);
				}
			}
		}
	}
	
	/**
	 * Shows a password prompt built in code and starts playback with the typed password; type is a
	 * window type applied when nonzero, and each resource id of 0 leaves out the title or message
	 * it would fill.
	 */
	public void startEncryptRemotePlayBackTask(Context context, final int type,
			final RemotePlayBackManager playBackManager,final String cameraID,
			final Calendar startTime, final Calendar stopTime, int title_resid,
			int msg1_resid, int msg2_resid) {
		// Any earlier prompt is closed first so only one is tracked in popDialog at a time.
		dismissDialog(popDialog);
		popDialog = null;
		LinearLayout layout = new LinearLayout(context);
		final int rngKey = 1;
		final int oldPasswordEdtID = 2;
		final int newPasswordEdtID = 4;
		// The numbers 1, 2 and 4 are only used as view ids for the layout and the two message
		// views.
		layout.setId(rngKey);
		FrameLayout.LayoutParams layoutLp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutLp);

		TextView message1 = new TextView(context);
		message1.setId(oldPasswordEdtID);
		LinearLayout.LayoutParams message1Lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		message1Lp.gravity = Gravity.CENTER_HORIZONTAL;
		message1Lp.leftMargin = Utils.dip2px(context,10);
		message1Lp.rightMargin = Utils.dip2px(context,10);
		message1.setGravity(Gravity.CENTER);
		message1.setTextColor(Color.rgb(255, 255, 255));
		message1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		layout.addView(message1, message1Lp);

		final EditText newPassword = new EditText(context);
		// LengthFilter caps the typed password at 16 characters.
		newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});  
		LinearLayout.LayoutParams newPasswordLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		newPasswordLp.leftMargin = Utils.dip2px(context,10);
		newPasswordLp.rightMargin = Utils.dip2px(context,10);
		newPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		newPassword.setSingleLine();
		newPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(newPassword, newPasswordLp);

		TextView message2 = new TextView(context);
		message2.setId(newPasswordEdtID);
		LinearLayout.LayoutParams message2Lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		message2Lp.gravity = Gravity.CENTER_HORIZONTAL;
		message2Lp.leftMargin = Utils.dip2px(context,10);
		message2Lp.rightMargin = Utils.dip2px(context,10);
		message2.setGravity(Gravity.CENTER);
		message2.setTextColor(Color.rgb(255, 255, 255));
		message2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		layout.addView(message2, message2Lp);
		
        // A message id of 0 hides its TextView with GONE, so it takes no space in the vertical
        // layout.
        if (msg1_resid != 0) {
            message1.setText(msg1_resid);
        } else {
        	message1.setVisibility(View.GONE);
        }
        
        if (msg2_resid != 0) {
            message2.setText(msg2_resid);
        } else {
        	message2.setVisibility(View.GONE);
        }
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (title_resid != 0) {
			builder.setTitle(title_resid);
		}
		builder.setView(layout);
		// The positive button carries the platform cancel label and goes to checkCamera, the same
		// path the back key takes through the cancel listener.
		builder.setPositiveButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkCamera(playBackManager,cameraID);
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				checkCamera(playBackManager,cameraID);
			}
		});
		// The negative button carries the ok label; an empty entry sends 206 with 400011 and
		// starts nothing, any other entry starts playback with it as the password.
		builder.setNegativeButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(popDialog);
						popDialog = null;
						String password = newPassword.getText().toString();
						if (!TextUtils.isEmpty(password)) {
							startPlayThread(playBackManager,cameraID,
									password, startTime, stopTime);
						} else {
							sendMessage(playBackManager.getHandler(),
									206,
									400011);
						}
					}
				});
		popDialog = builder.create();
		// The keyboard starts hidden and the dialog resizes when it appears.
		popDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Type 0 keeps the default window type the builder created from the context.
		if (type != 0) {
			popDialog.getWindow().setType(type);
		}
		popDialog.show();
	}
	
	/**
	 * Context variant that always passes window type 2003 to the main overload, which applies it
	 * because it is nonzero.
	 */
	public void startEncryptRemotePlayBackTask(Context context,
			final RemotePlayBackManager playBackManager,final String cameraID, 
			final Calendar startTime,
			final Calendar stopTime, int title_resid, int msg1_resid,
			int msg2_resid) {
		startEncryptRemotePlayBackTask(context, 2003, playBackManager,cameraID, startTime, stopTime, title_resid, msg1_resid, msg2_resid);
	}
	
	/**
	 * Activity variant that passes type 0, so the dialog keeps the default window type tied to
	 * that activity.
	 */
	public void startEncryptRemotePlayBackTask(Activity activity,
			final RemotePlayBackManager playBackManager,final String cameraID, 
			final Calendar startTime,
			final Calendar stopTime, int title_resid, int msg1_resid,
			int msg2_resid) {
		startEncryptRemotePlayBackTask(activity, 0, playBackManager,cameraID, startTime, stopTime, title_resid, msg1_resid, msg2_resid);
	}

	/**
	 * Starts without a password, so later encryption and PPV checks fall back to the password
	 * already stored on the device.
	 */
	public void startRemotePlayBackTask(
			final RemotePlayBackManager playBackManager,final String cameraID,
			final Calendar startTime, final Calendar stopTime) {
		startPlayThread(playBackManager,cameraID, null, startTime,
				stopTime);
	}

	/**
	 * Runs the same camera lookup, day search and window clamping as startPlayThread but stops
	 * before playing, reporting 214 when a playable window is found and 215, 216 or 201 otherwise;
	 * PlayState is never changed here.
	 */
	public void searchRemotePlayBackFileTask(
			final RemotePlayBackManager playBackManager,final String cameraID, final String password,
			final Calendar startTime, final Calendar stopTime) {
		Runnable searchRemotePlayBackFileThread = new Runnable() {
			@Override
			public void run() {
				String cameraId = Utils.getCameraId(cameraID);
				if (TextUtils.isEmpty(cameraId)) {
					sendMessage(playBackManager.getHandler(),
							215, 400002);
					return;
				}
				CameraInfoEx cameraInfoEx = CameraManager.getInstance()
						.getAddedCameraById(cameraId);
				// A camera missing from the local cache triggers getCameraDetail and a second
				// lookup; if the lookup is still null the 215 branch with arg1 0 follows.
				if (cameraInfoEx == null) {
					try {
						CameraMgtCtrl.getCameraDetail(cameraId);
						cameraInfoEx = CameraManager.getInstance()
								.getAddedCameraById(cameraId);
					} catch (BaseException e) {
						e.printStackTrace();
						sendMessage(playBackManager.getHandler(),
								215, e.getErrorCode());
						return;
					}
					// Checked after the network call so a stop issued meanwhile ends the task
					// without further messages.
					if (playBackManager.isAbort()) {
						return;
					}
				}
				if (cameraInfoEx == null) {
					sendMessage(playBackManager.getHandler(),
							215, 0);
				} else {
					playBackManager.setCameraInoEx(cameraInfoEx);
					DeviceInfoEx deviceInfoEx = null;
					if (cameraInfoEx != null) {
						try {
							deviceInfoEx = DeviceManager.getInstance()
									.getDeviceInfoExById(cameraInfoEx.getDeviceID());
						} catch (InnerException e) {
							e.printStackTrace();
						}
					}
					if (deviceInfoEx == null) {
						sendMessage(playBackManager.getHandler(),
								215, 0);
					} else {
						// start and stop less than a second apart
						if (startTime != null
								&& stopTime != null
								&& startTime.getTimeInMillis() + 1000 > stopTime
										.getTimeInMillis()) {
							sendMessage(playBackManager.getHandler(),
									215, 0);
							return;
						}
						Calendar dayTime = startTime != null ? startTime : Calendar.getInstance();
						// For a startTime of 15:42 the result is 00:00:00 of the same date;
						// set(year, month, date, h, m, s) leaves the milliseconds from
						// Calendar.getInstance(), which is why the cache check allows up to 1000
						// ms.
						Calendar currentDayStart = Calendar.getInstance();
						currentDayStart.set(Calendar.AM_PM, 0);
						currentDayStart.set(dayTime.get(Calendar.YEAR),
								dayTime.get(Calendar.MONTH),
								dayTime.get(Calendar.DATE), 0, 0, 0);
						RemoteFileSearch remoteFileSearch = RemotePlayBackHelper.this.remoteFileSearch;
						// The cached search is reused only if it finished, its day ended before
						// now, its camera id matches and its day start is within a second of this
						// one; so repeating a search of yesterday reuses it, while any search of
						// today always builds a new one.
						if (remoteFileSearch == null || !remoteFileSearch.getSearchDone()
								|| remoteFileSearch.getCurrentDayEnd().getTimeInMillis() >= System.currentTimeMillis()
								|| !TextUtils.equals(cameraID, remoteFileSearch.getCameraID())
								|| Math.abs(remoteFileSearch.getCurrentDayStart().getTimeInMillis() - currentDayStart.getTimeInMillis()) >= 1000) {
							remoteFileSearch = new RemoteFileSearch();
							remoteFileSearch.setCurrentDate(dayTime);
						} else {
							remoteFileSearch.setCurrentDate(dayTime);
						}
						RemotePlayBackHelper.this.remoteFileSearch = remoteFileSearch;
						playBackManager.setRemoteFileSearch(remoteFileSearch);
						// A reused search is already done and skips the device and cloud queries
						// entirely.
						if (!remoteFileSearch.getSearchDone()) {
							try {
								if (!searchFileByDevice(playBackManager, remoteFileSearch, deviceInfoEx,
										playBackManager.getCameraInfoEx(), remoteFileSearch.getCurrentDayStart(),
										remoteFileSearch.getCurrentDayEnd(), password)) {
									return;
								}
								remoteFileSearch.setSearchDone(true);
								LogUtil.debugLog(TAG, "search succeed");
							} catch (BaseException e) {
								// A search error is tolerated when cloud files were already found,
								// and the task goes on with those.
								if (!remoteFileSearch.hasCloudFile()) {
									int errorCode = e.getErrorCode();
									sendMessage(playBackManager.getHandler(),
											215, errorCode);
									return;
								}
							}
						}
						if (playBackManager.isAbort()) {
							return;
						}
						if (!remoteFileSearch.hasRecordFile()) {
							LogUtil.debugLog(TAG, "search has no record file");
							sendMessage(playBackManager.getHandler(),
									216, 0);
						} else {
							RemotePlayBackFile remotePlayBackFile = null;
							// A null startTime picks the first file found. The day computation
							// above then uses the current day.
							if (startTime != null) {
								remotePlayBackFile = remoteFileSearch
										.getRemotePlayBackFile(startTime);
							} else {
								remotePlayBackFile = remoteFileSearch
										.getFirstRemotePlaybackFile();
							}
							playBackManager.setRemotePlayBackFile(remotePlayBackFile);
							Calendar beginTime;
							Calendar endTime;
							// The window is clamped to the file: beginTime is the later of
							// startTime and the file start, endTime the earlier of stopTime and
							// the file stop, and both are written back onto the file object
							// returned by the search.
							if (startTime != null
									&& startTime.getTimeInMillis() > remotePlayBackFile
											.getStartTime().getTimeInMillis()) {
								beginTime = startTime;
							} else {
								beginTime = remotePlayBackFile.getStartTime();
							}
							if (stopTime != null
									&& stopTime.getTimeInMillis() < remotePlayBackFile
											.getStopTime().getTimeInMillis()) {
								endTime = stopTime;
							} else {
								endTime = remotePlayBackFile.getStopTime();
							}
							remotePlayBackFile.setStartTime(beginTime);
							remotePlayBackFile.setStopTime(endTime);
							// Less than 10 s left counts as nothing to play; for a file running
							// 10:00:00 to 10:30:00 and a startTime of 10:29:55 with no stopTime, 5
							// s remain and code 201 is sent.
							if (beginTime.getTimeInMillis() + 10 * 1000 > endTime
									.getTimeInMillis()) {
								sendMessage(
										playBackManager.getHandler(),
										stopTime != null ? 216
												: 201,
										0);
							} else {
								sendMessage(playBackManager.getHandler(),
										214, 0);
							}
						}
					}
				}
			}
		};
		Future<?> ret = executorService.submit(searchRemotePlayBackFileThread);
		LogUtil.infoLog(
				TAG,
				"searchRemotePlayBackFileThread executorService.submit ret:"
						+ ret);
	}

	/**
	 * Full start path on a pool thread; password may be null, in which case the device's stored
	 * password is used for every check.
	 */
	private void startPlayThread(
			final RemotePlayBackManager playBackManager,final String cameraID,
			final String password, final Calendar startTime,
			final Calendar stopTime) {
		Runnable mStartPlayThread = new Runnable() {
			@Override
			public void run() {
				// A start already in progress or running makes this call return without any
				// message.
				if (playBackManager.getCurrentState() == PlayState.PLAY_STAGE
						|| playBackManager.getCurrentState() == PlayState.PLAYING_STAGE) {
					return;
				} else {
					// Claims PLAY_STAGE first, which holds a concurrent stop task in its wait
					// loop; each early exit after this point writes STOP_STAGE before returning.
					playBackManager.setCurrentState(PlayState.PLAY_STAGE);
					if (playBackManager.isAbort()) {
						playBackManager.setCurrentState(PlayState.STOP_STAGE);
						return;
					}
					String cameraId = Utils.getCameraId(cameraID);
					if (TextUtils.isEmpty(cameraId)) {
						playBackManager.setCurrentState(PlayState.STOP_STAGE);
						sendMessage(playBackManager.getHandler(),
								206, 400002);
						return;
					}

					CameraInfoEx cameraInfoEx = CameraManager.getInstance()
							.getAddedCameraById(cameraId);
					if (cameraInfoEx == null) {
						try {
							CameraMgtCtrl.getCameraDetail(cameraId);
							cameraInfoEx = CameraManager.getInstance()
									.getAddedCameraById(cameraId);
						} catch (BaseException e) {
							e.printStackTrace();
							playBackManager.setCurrentState(PlayState.STOP_STAGE);
							sendMessage(playBackManager.getHandler(),
									206, e.getErrorCode());
							return;
						}
						if (playBackManager.isAbort()) {
							playBackManager.setCurrentState(PlayState.STOP_STAGE);
							return;
						}
					}
					if (cameraInfoEx == null) {
						playBackManager.setCurrentState(PlayState.STOP_STAGE);
						sendMessage(playBackManager.getHandler(),
								206, 0);
					} else {
						playBackManager.setCameraInoEx(cameraInfoEx);
						// The resolved camera is sent as obj with code 220 before the device
						// lookup, so the handler gets it even if a later step fails.
						sendObjectMessage(playBackManager.getHandler(),
								220, cameraInfoEx);
						DeviceInfoEx deviceInfoEx = null;
						if (cameraInfoEx != null) {
							try {
								deviceInfoEx = DeviceManager.getInstance()
										.getDeviceInfoExById(cameraInfoEx.getDeviceID());
							} catch (InnerException e) {
								e.printStackTrace();
							}
						}
						if (deviceInfoEx == null) {
							playBackManager.setCurrentState(PlayState.STOP_STAGE);
							sendMessage(playBackManager.getHandler(),
									206, 0);
						} else {
							// start and stop less than a second apart
							if (startTime != null
									&& stopTime != null
									&& startTime.getTimeInMillis() + 1000 > stopTime
											.getTimeInMillis()) {
								playBackManager.setCurrentState(PlayState.STOP_STAGE);
								sendMessage(playBackManager.getHandler(),
										201, 0);
								return;
							}
							// This builds midnight of startTime's date. AM_PM is cleared so the
							// hour 0 means midnight. A null startTime uses the current day.
							Calendar dayTime = startTime != null ? startTime : Calendar.getInstance();
							Calendar currentDayStart = Calendar.getInstance();
							currentDayStart.set(Calendar.AM_PM, 0);
							currentDayStart.set(dayTime.get(Calendar.YEAR),
									dayTime.get(Calendar.MONTH),
									dayTime.get(Calendar.DATE), 0, 0, 0);
							// Same cache and reuse rule as in searchRemotePlayBackFileTask; the
							// result is shared through the field, so a search task can prepare
							// what a later start reuses.
							RemoteFileSearch remoteFileSearch = RemotePlayBackHelper.this.remoteFileSearch;
							if (remoteFileSearch == null || !remoteFileSearch.getSearchDone()
									|| remoteFileSearch.getCurrentDayEnd().getTimeInMillis() >= System.currentTimeMillis()
									|| !TextUtils.equals(cameraID, remoteFileSearch.getCameraID())
									|| Math.abs(remoteFileSearch.getCurrentDayStart().getTimeInMillis() - currentDayStart.getTimeInMillis()) >= 1000) {
								remoteFileSearch = new RemoteFileSearch();
								remoteFileSearch.setCurrentDate(dayTime);
							} else {
								remoteFileSearch.setCurrentDate(dayTime);
							}
							RemotePlayBackHelper.this.remoteFileSearch = remoteFileSearch;
							playBackManager.setRemoteFileSearch(remoteFileSearch);
							if (!remoteFileSearch.getSearchDone()) {
								try {
									if (!searchFileByDevice(playBackManager, remoteFileSearch, deviceInfoEx,
											playBackManager.getCameraInfoEx(), remoteFileSearch.getCurrentDayStart(),
											remoteFileSearch.getCurrentDayEnd(), password)) {
										playBackManager.setCurrentState(PlayState.STOP_STAGE);
										return;
									}
									remoteFileSearch.setSearchDone(true);
									LogUtil.debugLog(TAG, "search succeed");
								} catch (BaseException e) {
									// As in the search task, an error is ignored when cloud files
									// exist, and playback goes ahead with the cloud list.
									if (!remoteFileSearch.hasCloudFile()) {
										playBackManager.setCurrentState(PlayState.STOP_STAGE);
										int errorCode = e.getErrorCode();
										sendMessage(playBackManager.getHandler(),
												215, errorCode);
										return;
									}
								}
							}
							if (playBackManager.isAbort()) {
								playBackManager.setCurrentState(PlayState.STOP_STAGE);
								return;
							}
							if (!remoteFileSearch.hasRecordFile()) {
								LogUtil.debugLog(TAG, "search has no record file");
								playBackManager.setCurrentState(PlayState.STOP_STAGE);
								sendMessage(playBackManager.getHandler(),
										216, 0);
							} else {
								RemotePlayBackFile remotePlayBackFile = null;
								if (startTime != null) {
									remotePlayBackFile = remoteFileSearch
											.getRemotePlayBackFile(startTime);
								} else {
									remotePlayBackFile = remoteFileSearch
											.getFirstRemotePlaybackFile();
								}
								playBackManager.setRemotePlayBackFile(remotePlayBackFile);
								Calendar beginTime;
								Calendar endTime;
								if (startTime != null
										&& startTime.getTimeInMillis() > remotePlayBackFile
												.getStartTime().getTimeInMillis()) {
									beginTime = startTime;
								} else {
									beginTime = remotePlayBackFile.getStartTime();
								}
								if (stopTime != null
										&& stopTime.getTimeInMillis() < remotePlayBackFile
												.getStopTime().getTimeInMillis()) {
									endTime = stopTime;
								} else {
									endTime = remotePlayBackFile.getStopTime();
								}
								remotePlayBackFile.setStartTime(beginTime);
								remotePlayBackFile.setStopTime(endTime);
								if (beginTime.getTimeInMillis() + 10 * 1000 > endTime
										.getTimeInMillis()) {
									playBackManager.setCurrentState(PlayState.STOP_STAGE);
									sendMessage(playBackManager.getHandler(),
											stopTime != null ? 216
													: 201, 0);
								} else {
									// Code 214 is sent as soon as the window is valid, before the
									// password checks and surface wait that can still stop the
									// start.
									sendMessage(playBackManager.getHandler(),
											214, 0);
									// Device-side encryption: the given or stored password, hashed
									// with MD5 twice, must equal the device's encrypt password,
									// and a match is saved on the device and persisted.
									if (remotePlayBackFile.getRemoteFileInfo() != null
											&& deviceInfoEx.getIsEncrypt() == 1) {
										// 加密
										String mEncryptPassword = password != null ? password
												: deviceInfoEx.getPassword();
										if (mEncryptPassword == null
												|| "".equals(mEncryptPassword)
												|| !deviceInfoEx
														.getEncryptPwd()
														.equals(MD5Util
																.getMD5String(MD5Util
																		.getMD5String(mEncryptPassword)))) {
											sendObjectMessage(playBackManager.getHandler(),
													209, null);
											playBackManager.setCurrentState(PlayState.STOP_STAGE);
											return;
										}
										deviceInfoEx.setPassword(mEncryptPassword);
										DevPwdUtil.savePwd(deviceInfoEx,
												mEncryptPassword);
									} else if (remotePlayBackFile.getCloudFile() != null
											&& !TextUtils.isEmpty(remotePlayBackFile
													.getCloudFile().getKeyChecksum())) {
										// 云存储加密
										String safePasswd = password != null ? password
												: deviceInfoEx.getPassword();
										String safePasswdMd5 = MD5Util.getMD5String(MD5Util
												.getMD5String(safePasswd));
										String mCloundSafeModePasswd = deviceInfoEx
												.getCloudSafeModePasswd();
										String mCloundSafeModePasswdMd5 = MD5Util
												.getMD5String(MD5Util
														.getMD5String(mCloundSafeModePasswd));
										String keyChecksum = remotePlayBackFile
												.getCloudFile().getKeyChecksum();
										boolean ret;
										// The given or stored password is tried first; if it also
										// matches the device encrypt password and differs from the
										// stored one it becomes the device password, otherwise a
										// typed password is kept as the cloud safe mode password.
										if (!TextUtils.isEmpty(safePasswd)
												&& safePasswdMd5
														.equalsIgnoreCase(keyChecksum)) {
											ret = true;
											if (deviceInfoEx.getEncryptPwd() != null
													&& !safePasswd
															.equalsIgnoreCase(deviceInfoEx
																	.getPassword())
													&& deviceInfoEx
															.getEncryptPwd()
															.equals(MD5Util
																	.getMD5String(MD5Util
																			.getMD5String(safePasswd)))) {
												deviceInfoEx.setPassword(safePasswd);
												DevPwdUtil.savePwd(deviceInfoEx, safePasswd);
											} else if (password != null) {
												deviceInfoEx.setCloudSafeModePasswd(safePasswd);
											}
										} else if (!TextUtils.isEmpty(mCloundSafeModePasswd)
												&& mCloundSafeModePasswdMd5
														.equalsIgnoreCase(keyChecksum)) {
											ret = true;
											if (deviceInfoEx.getEncryptPwd() != null
													&& deviceInfoEx
															.getEncryptPwd()
															.equals(MD5Util
																	.getMD5String(MD5Util
																			.getMD5String(mCloundSafeModePasswd)))) {
												deviceInfoEx.setPassword(mCloundSafeModePasswd);
												DevPwdUtil.savePwd(deviceInfoEx, mCloundSafeModePasswd);
											}
										} else {
											ret = false;
										}
										if (!ret) {
											sendObjectMessage(playBackManager.getHandler(),
													209, null);
											playBackManager.setCurrentState(PlayState.STOP_STAGE);
											return;
										}
									}
									// Polls every 50 ms until a surface is set or the manager is
									// aborted.
									while (playBackManager.getPlaySurface() == null
											&& !playBackManager.isAbort()) {
										// 有可能surfaceview未创建
										LogUtil.warnLog(
												TAG,
												"watting for surfaceview not create,isAbort:"
														+ playBackManager.isAbort());
										SystemClock.sleep(50);
									}
									sendMessage(playBackManager.getHandler(),
											217, 0);
									// The start time is stamped before the play call so the timing
									// covers the whole request.
									playBackManager.getPlayBack().getPlayTimeInfo()
											.setPlayStartTime();
									try {
										// Devices that report V17 support use newStartPlay; both
										// paths get the device and cloud file lists from the same
										// search.
										if (deviceInfoEx.isSupportV17()) {
											LogUtil.debugLog(TAG, "newStartPlay");
											playBackManager.newStartPlay(
													remoteFileSearch.getFileList(),
													remoteFileSearch.getCloudFileList());
										} else {
											LogUtil.debugLog(TAG, "startPlay");
											playBackManager.startPlay(remoteFileSearch.getFileList(),
													remoteFileSearch.getCloudFileList());
										}
										LogUtil.debugLog(TAG, "play succeed");
										playBackManager.setCurrentState(PlayState.PLAYING_STAGE);
										sendMessage(playBackManager.getHandler(),
												219, 0);
									} catch (BaseException e) {
										e.printStackTrace();
										playBackManager.setCurrentState(PlayState.STOP_STAGE);
										sendMessage(playBackManager.getHandler(),
												206, e.getErrorCode());
									} finally {
										// Runs on success and on BaseException, so timing details
										// are recorded for failed starts too.
										updatePlayTimeInfo(playBackManager);
									}
								}
							}
						}
					}
				}
			}
		};
		Future<?> ret = executorService.submit(mStartPlayThread);
		LogUtil.infoLog(TAG, "mStartPlayThread executorService.submit ret:"
				+ ret);
	}

	/**
	 * Copies timing data into PlayTimeInfo by playback type: types 1, 2, 4, 5 and 6 stamp a
	 * request time, type 3 reads the RTSP time array, and any other type changes nothing.
	 */
	private void updatePlayTimeInfo(
			final RemotePlayBackManager playBackManager) {
		RemotePlayBack remotePlayBack = playBackManager.getPlayBack();
		PlayTimeInfo playTimeInfo = remotePlayBack.getPlayTimeInfo();
		switch (remotePlayBack.getPlayBackType()) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
			playTimeInfo.setRequestTime();
			break;
		case 3:
			// Entries 2, 3 and 5 of the RTSP times become the describe, setup and play times; the
			// remaining entries are not used here.
			long[] times = remotePlayBack.getRtspTimes();
			playTimeInfo.setDescribeTime(times[2]);
			playTimeInfo.setSetupTime(times[3]);
			playTimeInfo.setPlayTime(times[5]);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills remoteFileSearch for one day: cloud files first, then device files by a method chosen
	 * from the device's playback type and features. Returns false only on abort or a failed
	 * password check; a BaseException from a search propagates to the caller.
	 */
	private boolean searchFileByDevice(final RemotePlayBackManager playBackManager,
			RemoteFileSearch remoteFileSearch, DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx,
			Calendar mStartTime, Calendar mEndTime, String password)
			throws BaseException {
		LogUtil.debugLog(TAG, "searchFile  pwd->" + (password != null ? "******" : null));
		if (playBackManager.isAbort()) {
			return false;
		}
		RemotePlayBack mPlayBack = playBackManager.getPlayBack();
		// The cloud search always runs and uses the camera id, before any branch below.
		remoteFileSearch.searchCloudFiles(mStartTime, mEndTime,
				cameraInfoEx.getCameraID());
		int size = remoteFileSearch.getCloudFileList().size();
		if (size > 0) {
			LogUtil.debugLog(TAG, "cloud size->" + size);
			LogUtil.debugLog(TAG, "cloud startTime->"
					+ remoteFileSearch.getCloudFileList().get(0).getStartTime());
			LogUtil.debugLog(TAG, "cloud stopTime->"
					+ remoteFileSearch.getCloudFileList().get(size - 1).getStopTime());
		}
		// 兼容N1
		int ch = cameraInfoEx.getChannelNo();
		boolean isN1orR1 = false;
		// Captured before deviceInfoEx may be replaced below, so searchFileNew still receives the
		// original device id.
		String mDeviceID = deviceInfoEx.getDeviceID();
		// 通过N1搜录像
		if (deviceInfoEx.getBelongState() == 1
				&& !Utils.isBlankExt(deviceInfoEx.getBelongSerial())) {
			DeviceInfoEx N1orR1 = DeviceManager.getInstance().getDeviceInfoExById(
					deviceInfoEx.getBelongSerial());
			// The parent device is used only when it is found and online; otherwise the search
			// goes to the device itself on its own channel.
			if (N1orR1 != null && N1orR1.isOnline()) {
				LogUtil.debugLog(TAG, "is N1orR1");
				isN1orR1 = true;
				ch = deviceInfoEx.getBelongNo();
				deviceInfoEx = N1orR1;
			}
		}
		if (playBackManager.isAbort()) {
			return false;
		}
		// Type 0 lets this method choose the method and record it on the playback: 6 for a login
		// search, 3 for a PPV search, nothing for the V17 search.
		int playBackType = deviceInfoEx.getPlayBackType();
		if (playBackType == 0) {
			if (deviceInfoEx.isSupportV17()) {
				LogUtil.debugLog(TAG, "search by cas");
				remoteFileSearch.searchFileNew(deviceInfoEx, ch, mStartTime,
						mEndTime, mDeviceID);
			} else {
				long loginID = -1;
				try {
					// A failed login leaves loginID at -1, which routes the search to the PPV
					// branch instead of failing.
					loginID = deviceInfoEx.getLoginID(true);
				} catch (BaseException e) {
					e.printStackTrace();
				}
				int upnp = deviceInfoEx.getInUpnp();
				if (upnp == 1 && loginID != -1) {
					LogUtil.debugLog(TAG, "search by netsdk");
					// channels behind an N1/R1 are offset by 32
					if (isN1orR1) {
						ch += 32;
					}
					remoteFileSearch.searchFile((int) loginID, ch,
							mStartTime, mEndTime);
					mPlayBack.setPlayBackType(6);
				} else if (loginID != -1) {
					LogUtil.debugLog(TAG, "search by netsdk");
					if (isN1orR1) {
						ch += 32;
					}
					remoteFileSearch.searchFile((int) loginID, ch,
							mStartTime, mEndTime);
					mPlayBack.setPlayBackType(6);
				} else { 
					// PPV search needs a validated password; a failure has already sent code 210
					// to the handler.
					if (!validatePassword(playBackManager, deviceInfoEx, password)) {
						return false;
					}
					LogUtil.debugLog(TAG, "search by ppv");
					remoteFileSearch.searchFileByPPVClient(ch, mStartTime,
							mEndTime, deviceInfoEx);
					mPlayBack.setPlayBackType(3);
				}
				LogUtil.infoLog(TAG, "serchfile: setPlayBackReget: false");
			}
		} else {
			LogUtil.debugLog(TAG, "playBackType->" + playBackType);
			// A nonzero type is stored on the playback as is; types 1, 5 and 6 search by login,
			// any other type by PPV, unless V17 is supported.
			mPlayBack.setPlayBackType(playBackType);
			if (playBackType == 1 || playBackType == 6 || playBackType == 5) {
				if (deviceInfoEx.isSupportV17()) {
					LogUtil.debugLog(TAG, "else search by cas");
					remoteFileSearch.searchFileNew(deviceInfoEx, ch, mStartTime,
							mEndTime, mDeviceID);
				} else {
					LogUtil.debugLog(TAG, "else search by netsdk");
					// Here a login failure is not caught and propagates to the caller as a
					// BaseException.
					long loginID = deviceInfoEx.getLoginID(true);
					if (isN1orR1) {
						ch += 32;
					}
					remoteFileSearch.searchFile((int) loginID,
							ch, mStartTime, mEndTime);
				}
			} else {
				if (deviceInfoEx.isSupportV17()) {
					LogUtil.debugLog(TAG, "search by cas");
					remoteFileSearch.searchFileNew(deviceInfoEx, ch, mStartTime,
							mEndTime, mDeviceID);
				} else {
					if (!validatePassword(playBackManager, deviceInfoEx, password)) {
						return false;
					}
					LogUtil.debugLog(TAG, "search by ppv");
					remoteFileSearch.searchFileByPPVClient(ch, mStartTime,
							mEndTime, deviceInfoEx);
				}
			}
		}
		return true;
	}
	
	/**
	 * With no password given, the stored device password is checked by PPV; a given password is
	 * checked and, on success, saved on the device and persisted. Any PPVClientException sends 210
	 * with its error code and returns false.
	 */
	private boolean validatePassword(final RemotePlayBackManager playBackManager,
			DeviceInfoEx deviceInfoEx, String mPassword) {
		if (mPassword == null) {// 需要PPV验证
			try {
				DeviceManager.getInstance().validatePwdByPPV(deviceInfoEx,
						deviceInfoEx.getPassword());
				LogUtil.debugLog(TAG, "updatePwdForDevice success");
			} catch (PPVClientException e) {
				LogUtil.debugLog(TAG, "updatePwdForDevice failed->" + e.getErrorCode());
				sendMessage(playBackManager.getHandler(),
						210, e.getErrorCode());
				return false;
			}
		} else {
			// 验证PPV
			try {
				DeviceManager.getInstance().validatePwdByPPV(deviceInfoEx,
						mPassword);
				LogUtil.debugLog(TAG, "updatePwdForDevice success");
				deviceInfoEx.setPassword(mPassword);
				DevPwdUtil.savePwd(deviceInfoEx, mPassword);
			} catch (PPVClientException e) {
				LogUtil.debugLog(TAG, "updatePwdForDevice failed->" + e.getErrorCode());
				sendMessage(playBackManager.getHandler(),
						210, e.getErrorCode());
				return false;
			}
		}
		return true;
	}

	/**
	 * Messages come from the shared Message pool; a null handler drops the message silently, which
	 * stopRemotePlayBackTask relies on to silence a detached manager.
	 */
	private void sendMessage(Handler handler, int msg, int arg1) {
		if (handler != null) {
			Message message = Message.obtain();
			message.what = msg;
			message.arg1 = arg1;
			handler.sendMessage(message);
		}
	}

	private void sendObjectMessage(Handler handler, int msg, Object obj) {
		if (handler != null) {
			Message message = Message.obtain();
			message.what = msg;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

	/**
	 * The parameter shadows the field and only the dialog is closed, so callers set popDialog to
	 * null themselves; any exception thrown by dismiss is swallowed.
	 */
	private void dismissDialog(AlertDialog popDialog) {
		if (popDialog != null && popDialog.isShowing()) {
			try {
				popDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
