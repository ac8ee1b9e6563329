/*
 * Scans camera frames for a QR device label in a loop: onResume starts it, each DecodeTask takes
 * and decodes one frame off the UI thread, and a frame without a code schedules the next attempt
 * FRAME_INTERVAL later. A label with at least two lines stops the loop and hands its first line as
 * serial and its second as verify code to AddDeviceTask. mScanning is shared between the lifecycle
 * and the tasks: onPause clears it and drops the pending run, and a task already running then
 * discards its result.
 */
package com.videogo.scan.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdarel.ezviz.common.TitleBar;
import com.videogo.open.R;
import com.videogo.scan.camera.PhoneCamera;

/**
 * 扫描二维码添加设备: reads the device's QR label from the phone camera's frames. The label holds the
 * device's serial and its verify code, each on its own line; the device is then added to the user's account.
 */
public class CaptureActivity extends Activity {

    /** 两帧之间的间隔(毫秒) */
    private static final long FRAME_INTERVAL = 500;

    private ImageView mPreviewView;
    private TextView mResultTv;
    private Handler mHandler = new Handler();
    /**
     * True only between onResume and either onPause or a recognised label; DecodeTask checks it
     * before using its result.
     */
    private boolean mScanning;

    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            new DecodeTask().execute();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        new TitleBar(this).setTitle(getString(R.string.ez_scan_title_txt));
        mPreviewView = (ImageView) findViewById(R.id.preview_view);
        mResultTv = (TextView) findViewById(R.id.txtResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanning = true;
        mHandler.post(mScanRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanning = false;
        mHandler.removeCallbacks(mScanRunnable);
    }

    /**
     * The QR code's text in the frame, or null when the frame holds none.
     */
    public static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, as the luminance source takes them; a 640x480 frame needs 307200
        // ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleDecode(String text) {
        // Splits on runs of CR and LF, so "SER\r\n\r\nCODE" gives two lines; any third line is
        // ignored.
        String[] lines = text.trim().split("[\r\n]+");
        if (lines.length < 2) {
            // 不是设备标签, 继续扫描
            mResultTv.setText("无法识别的二维码: " + text);
            mHandler.postDelayed(mScanRunnable, FRAME_INTERVAL);
            return;
        }
        // Cleared before the add starts so a DecodeTask still in flight drops its result; scanning
        // is not restarted here.
        mScanning = false;
        mResultTv.setText(lines[0].trim());
        new AddDeviceTask(this, lines[0].trim(), lines[1].trim()) {
            @Override
            protected void onFailed(String msg) {
                super.onFailed(msg);
                mResultTv.setText(msg);
            }
        }.execute();
    }

    /**
     * Takes one frame from the camera and decodes it.
     */
    private class DecodeTask extends AsyncTask<Void, Void, String> {
        private Bitmap mFrame;

        @Override
        protected String doInBackground(Void... params) {
            mFrame = PhoneCamera.takeFrame();
            return mFrame == null ? null : decode(mFrame);
        }

        @Override
        protected void onPostExecute(String text) {
            if (!mScanning) {
                return;
            }
            if (mFrame != null) {
                mPreviewView.setImageBitmap(mFrame);
            }
            if (text == null) {
                mHandler.postDelayed(mScanRunnable, FRAME_INTERVAL);
            } else {
                handleDecode(text);
            }
        }
    }
}
