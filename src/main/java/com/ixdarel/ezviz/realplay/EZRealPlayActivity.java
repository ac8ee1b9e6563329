/*
 * Live view is driven by one EZPlayer whose results come back as messages on mHandler. A created
 * surface is attached and starts play, PLAY_SUCCESS marks the stream as playing, and a destroyed
 * surface stops play and any recording. mPlaying and mRecordPath are the shared state: capture and
 * record need mPlaying, and stopping play always ends a recording first. Every saved file goes
 * through the media scanner once it is written.
 */
package com.ixdarel.ezviz.realplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.ShareUserCameraActivity;
import com.ixdarel.ezviz.common.ShareFriendActivity;
import com.ixdarel.ezviz.common.ShareSquareActivity;
import com.ixdarel.ezviz.utils.ShareUtil;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.constant.IntentConsts;
import com.videogo.open.R;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.realplay.RealPlayMsg;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 实时预览: plays the live stream of the camera in extra com.videogo.EXTRA_CAMERA_INFO on the surface
 * once it exists, with play/stop, sound, capture and record. Pictures and recordings are saved by
 * time and camera under the VideoGo folder, where the album looks. The share button's menu shares the
 * camera with a friend, to the square, to a live share, or its current picture to WeChat.
 */
public class EZRealPlayActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {

    /**
     * Read from the intent at the start of initViews and used right away, so the extra must be
     * present.
     */
    private EZCameraInfo mCameraInfo;
    private EZPlayer mPlayer;
    /**
     * Created during construction on the UI thread with this activity as its callback, so player
     * messages are handled on that thread's looper.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Set only when the player reports success, not when play is requested, so capture and record
     * stay refused while the stream loads.
     */
    private boolean mPlaying = false;
    /**
     * Tracks the sound toggle here; the player's own sound state is never read back.
     */
    private boolean mSoundOn = false;
    /** the recording being written, null while not recording */
    private String mRecordPath = null;

    private TextView mTipView;
    private Button mPlayButton;
    private Button mSoundButton;
    private Button mRecordButton;
    private View mRecordLayout;
    /** 分享菜单 (popup_window_share) */
    private PopupWindow mShareMenu;

    @Override
    protected void setRootView() {
        setContentView(R.layout.ez_realplay_page);
    }

    @Override
    protected void initViews() {
        mCameraInfo = getIntent().getParcelableExtra(IntentConsts.EXTRA_CAMERA_INFO);
        setTitle(mCameraInfo.getCameraName());
        mTipView = (TextView) findViewById(R.id.realplay_tip_tv);
        mPlayButton = (Button) findViewById(R.id.realplay_play_btn);
        mSoundButton = (Button) findViewById(R.id.realplay_sound_btn);
        mRecordButton = (Button) findViewById(R.id.realplay_video_btn);
        mRecordLayout = findViewById(R.id.realplay_record_ly);
        addClickListener(mPlayButton);
        addClickListener(mSoundButton);
        addClickListener(R.id.realplay_previously_btn);
        addClickListener(mRecordButton);
        addClickListener(R.id.realplay_share_btn);
        View shareMenu = getLayoutInflater().inflate(R.layout.popup_window_share, null);
        // The last argument makes the popup focusable; each share branch in onClick dismisses it
        // before acting.
        mShareMenu = new PopupWindow(shareMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The share items live in the popup's view, not the activity's, so they are looked up
        // there; they share onClick with the screen's own buttons.
        for (int id : new int[] { R.id.share_weixin, R.id.share_camerafriend, R.id.share_friend, R.id.share_square }) {
            addClickListener(shareMenu.findViewById(id));
        }
        ((SurfaceView) findViewById(R.id.realplay_sv)).getHolder().addCallback(this);

        // surfaceCreated is only called after the window is shown, later than this, so mPlayer
        // already exists when that callback uses it.
        mPlayer = new EZPlayer(mCameraInfo.getCameraId());
        mPlayer.setHandler(mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.realplay_play_btn:
                // Chooses by mPlaying, which tracks the player's reports rather than the button's
                // label.
                if (mPlaying) {
                    stopRealPlay();
                } else {
                    startRealPlay();
                }
                break;
            case R.id.realplay_sound_btn:
                if (mSoundOn) {
                    mPlayer.closeSound();
                } else {
                    mPlayer.openSound();
                }
                // The flag and the label change after the player call, so each press alternates
                // between openSound and closeSound.
                mSoundOn = !mSoundOn;
                mSoundButton.setText(mSoundOn ? "关闭声音" : "打开声音");
                break;
            case R.id.realplay_previously_btn:
                capture();
                break;
            case R.id.realplay_video_btn:
                // A non-null mRecordPath means a recording is running, so the same button starts
                // or stops it.
                if (mRecordPath == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.realplay_share_btn:
                mShareMenu.showAsDropDown(v);
                break;
            case R.id.share_weixin:
                mShareMenu.dismiss();
                // Shares the frame taken from the player at the moment of the tap, with the camera
                // name as the title.
                ShareUtil.shareWechat(mCameraInfo.getCameraName(), mPlayer.capturePicture());
                break;
            case R.id.share_camerafriend:
                share(ShareUserCameraActivity.class, mCameraInfo);
                break;
            case R.id.share_square:
                share(ShareSquareActivity.class, mCameraInfo);
                break;
            case R.id.share_friend:
                // ShareFriendActivity reads the camera as the cloud's CameraInfo
                CameraInfo camera = new CameraInfo();
                // Only the id, the serial, the channel number (as the camera number) and the
                // picture URL are copied into the cloud CameraInfo.
                camera.setCameraId(mCameraInfo.getCameraId());
                camera.setDeviceSerial(mCameraInfo.getDeviceSerial());
                camera.setCameraNo(mCameraInfo.getChannelNo());
                camera.setPicUrl(mCameraInfo.getPicUrl());
                share(ShareFriendActivity.class, camera);
                break;
            default:
                break;
        }
    }

    /** Opens the share screen for the camera, which it reads from extra com.videogo.EXTRA_CAMERA_INFO. */
    private void share(Class<?> screen, Parcelable camera) {
        mShareMenu.dismiss();
        startActivity(new Intent(this, screen).putExtra(IntentConsts.EXTRA_CAMERA_INFO, camera));
    }

    private void startRealPlay() {
        // The tip stays shown until handleMessage hides it on success, or replaces its text on
        // failure.
        mTipView.setText("正在加载...");
        mTipView.setVisibility(View.VISIBLE);
        mPlayer.startRealPlay();
    }

    private void stopRealPlay() {
        // The recording is stopped first, while the stream still runs, so its file is closed and
        // scanned before play ends; stopRecord does nothing when no recording is running.
        stopRecord();
        mPlayer.stopRealPlay();
        mPlaying = false;
        mTipView.setText("已停止");
        mTipView.setVisibility(View.VISIBLE);
        mPlayButton.setText("播放");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Success is the only place mPlaying becomes true, which in turn unlocks capture and
            // record.
            case RealPlayMsg.MSG_REALPLAY_PLAY_SUCCESS:
                mPlaying = true;
                mTipView.setVisibility(View.GONE);
                mPlayButton.setText("停止");
                break;
            case RealPlayMsg.MSG_REALPLAY_PLAY_FAIL:
                mPlaying = false;
                // arg1 carries the error code from which the tip text is chosen; the tip stays
                // visible with that text.
                mTipView.setText(Utils.getErrorTip(this, R.string.realplay_play_fail, msg.arg1));
                mPlayButton.setText("播放");
                break;
            default:
                break;
        }
        // Returning true for every message marks it as handled, so the Handler's own handleMessage
        // is not called.
        return true;
    }

    /**
     * Whether a picture or a recording can be saved now: while playing, with the storage usable and
     * 10 MB free (else the tip is shown).
     */
    private boolean canSave(int noRoomTip) {
        // Refuses without a message when the stream is not playing; only the storage checks show a
        // toast.
        if (!mPlaying) {
            return false;
        } else if (!SDCardUtil.isSDCardUseable()) {
            ToastUtil.toastMessage(this, R.string.remoteplayback_SDCard_disable_use);
            return false;
        } else if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
            ToastUtil.toastMessage(this, noRoomTip);
            return false;
        }
        return true;
    }

    /**
     * GenerateFilePath builds a base path from the storage folder, camera id and serial, and the
     * caller's extension is appended to it.
     */
    private String newFilePath(String extension) {
        return GenerateFilePath.generateFilePath(LocalInfo.getInstance().getFilePath(), mCameraInfo.getCameraId(),
                mCameraInfo.getDeviceSerial()) + extension;
    }

    private void capture() {
        if (!canSave(R.string.remoteplayback_capture_fail_for_memory)) {
            return;
        }
        // Taken only after canSave has confirmed the stream is playing.
        Bitmap picture = mPlayer.capturePicture();
        String path = newFilePath(".jpg");
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Saved as JPEG at quality 90 of 100.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            ToastUtil.toastMessage(this, R.string.remoteplayback_capture_fail);
            return;
        }
        // Scanning lists the new file for media queries; on a write failure the method has already
        // returned, so only written pictures are scanned.
        new MediaScanner(this).scanFile(path, "jpg");
        ToastUtil.toastMessage("已保存到相册");
    }

    private void startRecord() {
        if (!canSave(R.string.remoteplayback_record_fail_for_memory)) {
            return;
        }
        String path = newFilePath(".mp4");
        // State changes only if the player accepted the file; on false, mRecordPath and the button
        // stay as they were.
        if (mPlayer.startLocalRecordWithFile(path)) {
            mRecordPath = path;
            mRecordLayout.setVisibility(View.VISIBLE);
            mRecordButton.setText("停止录像");
        }
    }

    private void stopRecord() {
        if (mRecordPath != null) {
            // The player stops writing before the scan, so the scanner sees the finished file.
            mPlayer.stopLocalRecord();
            new MediaScanner(this).scanFile(mRecordPath, "mp4");
            // Clearing it makes later stopRecord calls, such as the one from stopRealPlay, do
            // nothing.
            mRecordPath = null;
            mRecordLayout.setVisibility(View.GONE);
            mRecordButton.setText("录像");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface is attached before play starts, so the stream has somewhere to draw.
        mPlayer.setSurfaceHold(holder);
        startRealPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is detached and play stopped, which also ends any recording; surfaceCreated
        // starts play again when the surface returns.
        mPlayer.setSurfaceHold(null);
        stopRealPlay();
    }
}
