// Stand-in for the playback engine (the native player behind RemotePlayBackManager, over CAS, RTSP, the net
// SDK or the cloud), which can't be had here. Every way of playing does the same: it shows a plain frame on
// the surface, reports the first frame (205) to its handler, keeps its status (0 stopped, 1 playing,
// 2 paused) and the position in the recording, and writes captures and recordings of that frame.
package com.videogo.remoteplayback;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.EZPlaybackDataConsumer;
import com.videogo.widget.CustomRect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class RemotePlayBack {

	/** The message of the first frame shown. */
	private static final int MSG_PLAY_SUCCESS = 205;

	private Handler handler;
	private volatile SurfaceHolder surface;
	private volatile int status;
	private int playBackType;
	private boolean sound;
	private boolean abort;
	/** where the recording is at playStamp, while playing */
	private long position;
	private long playStamp;
	private String recordPath;
	private final PlayTimeInfo playTimeInfo = new PlayTimeInfo();

	/** The plain frame the player shows. */
	public static Bitmap frame() {
		Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(40, 60, 80));
		return frame;
	}

	/** Shows the frame on the surface, when there is one to draw on. */
	public static void draw(SurfaceHolder holder) {
		Canvas canvas = holder == null ? null : holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.rgb(40, 60, 80));
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/** Writes the frame as a JPEG, scaled to the width given. */
	public static void write(String path, int width) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			Bitmap.createScaledBitmap(frame(), width, width * 9 / 16, false).compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setAbort() {
		abort = true;
	}

	public int getPlayBackType() {
		return playBackType;
	}

	public void setPlayBackType(int type) {
		playBackType = type;
	}

	public int getPlayBackStatus() {
		return status;
	}

	public PlayTimeInfo getPlayTimeInfo() {
		return playTimeInfo;
	}

	/** The RTSP stage times; nothing is timed here. */
	public long[] getRtspTimes() {
		return new long[6];
	}

	public void startPlay(RemotePlayBackFile file, int loginId, int channel, DeviceInfoEx device, DeviceInfoEx belonged) {
		play(file);
	}

	public void startPlayByRtspClient(RemotePlayBackFile file, DeviceInfoEx device, int channel, DeviceInfoEx belonged,
			List<RemoteFileInfo> files, List<CloudFileEx> cloudFiles, String deviceId) {
		play(file);
	}

	public void newDeviceStartPlay(RemotePlayBackFile file, DeviceInfoEx device, int channel, DeviceInfoEx belonged)
			throws CASClientSDKException {
		play(file);
	}

	public void playCloudReplay(RemotePlayBackFile file, DeviceInfoEx device, int channel, List<CloudFileEx> cloudFiles,
			List<RemoteFileInfo> files) {
		play(file);
	}

	private synchronized void play(RemotePlayBackFile file) {
		if (abort) {
			return;
		}
		position = file.getStartTime().getTimeInMillis();
		playStamp = System.currentTimeMillis();
		status = 1;
		draw(surface);
		if (handler != null) {
			handler.sendEmptyMessage(MSG_PLAY_SUCCESS);
		}
	}

	public void stopPlay() {
		stop();
	}

	public void newDeviceStopPlay() {
		stop();
	}

	public void stopPlayByRtspClient() {
		stop();
	}

	private synchronized void stop() {
		stopRecord();
		status = 0;
	}

	public void pauseNewDevice() {
		pause();
	}

	public void pauseByPisa() {
		pause();
	}

	public void pauseByRtspClient() {
		pause();
	}

	private synchronized void pause() {
		if (status == 1) {
			position += System.currentTimeMillis() - playStamp;
			status = 2;
		}
	}

	public void resumeNewDevice() {
		resume();
	}

	public synchronized void resume() {
		if (status == 2) {
			playStamp = System.currentTimeMillis();
			status = 1;
		}
	}

	public void resumeByRtspClient() {
		resume();
	}

	/** Where the recording is now, or null while stopped. */
	public synchronized Calendar getOSDTime() {
		if (status == 0) {
			return null;
		}
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(status == 1 ? position + System.currentTimeMillis() - playStamp : position);
		return time;
	}

	public void setPlaySurface(SurfaceHolder holder) {
		surface = holder;
		if (status != 0) {
			draw(holder);
		}
	}

	public SurfaceHolder getPlaySurface() {
		return surface;
	}

	public void openSound() {
		sound = true;
	}

	public void stopSound() {
		sound = false;
	}

	public boolean isSoundOpen() {
		return sound;
	}

	/** Bytes received; the frame comes from no stream. */
	public long getStreamFlow() {
		return 0;
	}

	public void resetStreamFlow() {
	}

	/** No stream data comes to hand on. */
	public void setBackDataConsumer(EZPlaybackDataConsumer consumer) {
	}

	/** The plain frame looks the same in any region. */
	public void setDisplayRegion(boolean enableCrop, CustomRect originalRect, CustomRect displayRect) {
	}

	public void capturePictrue(String path, String thumbnailPath, Resources resources, int iconId)
			throws PlaySDKException, InnerException {
		if (status == 0) {
			throw new PlaySDKException("not playing", PlaySDKException.PLAYSDK_NOINIT);
		}
		try {
			write(path, 640);
			write(thumbnailPath, 160);
		} catch (IOException e) {
			throw new InnerException(e.getMessage(), 400007);
		}
	}

	/** Writes the thumbnail now and the recording (the frame, as a still picture) when it stops. */
	public void startRecord(String path, String thumbnailPath, Resources resources, int iconId)
			throws HCNetSDKException, PlaySDKException, InnerException {
		if (status == 0) {
			throw new PlaySDKException("not playing", PlaySDKException.PLAYSDK_NOINIT);
		}
		try {
			write(thumbnailPath, 160);
		} catch (IOException e) {
			throw new InnerException(e.getMessage(), 400007);
		}
		recordPath = path;
	}

	public synchronized void stopRecord() {
		if (recordPath != null) {
			try {
				write(recordPath, 640);
			} catch (IOException e) {
				e.printStackTrace();
			}
			recordPath = null;
		}
	}
}
