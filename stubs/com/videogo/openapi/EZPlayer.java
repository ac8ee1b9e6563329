// Stand-in for the SDK's live player, an engine that can't be had here. Started, it asks the cloud for the
// camera as the player does (CameraMgtCtrl), then reports MSG_REALPLAY_PLAY_SUCCESS, or
// MSG_REALPLAY_PLAY_FAIL with the error in arg1 (2003 when the device is offline), to its handler. While
// playing it shows the playback stand-in's plain frame on its surface, hands it out as a capture and writes
// it into a recording (as a still picture) when the recording stops.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraManager;
import com.videogo.cameramgt.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.realplay.RealPlayMsg;
import com.videogo.remoteplayback.RemotePlayBack;

import java.io.IOException;

public class EZPlayer {

	private final String cameraId;
	private Handler handler;
	private volatile SurfaceHolder surface;
	private volatile boolean playing;
	private String recordPath;

	public EZPlayer(String cameraId) {
		this.cameraId = cameraId;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setSurfaceHold(SurfaceHolder holder) {
		surface = holder;
		if (playing) {
			RemotePlayBack.draw(holder);
		}
	}

	public void startRealPlay() {
		new Thread() {
			@Override
			public void run() {
				int error = 0;
				try {
					CameraMgtCtrl.getCameraDetail(cameraId);
					DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoExById(
							CameraManager.getInstance().getAddedCameraById(cameraId).getDeviceID());
					if (!device.isOnline()) {
						error = ErrorCode.ERROR_WEB_DIVICE_NOT_ONLINE;
					}
				} catch (BaseException e) {
					error = e.getErrorCode();
				}
				playing = error == 0;
				if (playing) {
					RemotePlayBack.draw(surface);
				}
				if (handler != null) {
					handler.obtainMessage(playing ? RealPlayMsg.MSG_REALPLAY_PLAY_SUCCESS : RealPlayMsg.MSG_REALPLAY_PLAY_FAIL,
							error, 0).sendToTarget();
				}
			}
		}.start();
	}

	public void stopRealPlay() {
		stopLocalRecord();
		playing = false;
	}

	/** The frame has no sound to turn on or off. */
	public boolean openSound() {
		return true;
	}

	public boolean closeSound() {
		return true;
	}

	/** The frame shown, or null while not playing. */
	public Bitmap capturePicture() {
		return playing ? RemotePlayBack.frame() : null;
	}

	/** False while not playing. */
	public boolean startLocalRecordWithFile(String path) {
		if (!playing) {
			return false;
		}
		recordPath = path;
		return true;
	}

	public void stopLocalRecord() {
		if (recordPath != null) {
			try {
				RemotePlayBack.write(recordPath, 640);
			} catch (IOException e) {
				e.printStackTrace();
			}
			recordPath = null;
		}
	}
}
