/*
 * Adds a device found by its serial number. Tapping searchBtn runs searchCameraBySN, which hides
 * the keyboard, checks network access and starts SearchDeviceTask to query the SDK off the main
 * thread. A device that is found opens a dialog asking for its verification code, and confirming
 * that dialog starts AddDeviceTask with the serial and the code. A missing device or any other
 * error is reported by toast.
 */
package com.ixdarel.ezviz.camera;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.resp.DeviceInfo;
import com.videogo.scan.main.AddDeviceTask;
import com.videogo.util.ConnectionDetector;

public class SeriesNumSearchActivity extends BaseActivity{
	private EditText mSeriesNumberEt = null;

	@Override
	protected void setRootView() {
		setContentView(R.layout.add_camera_by_series_number_page);
	}

	@Override
	protected void initViews() {
		setTitle("设备添加");
		mSeriesNumberEt = (EditText) findViewById(R.id.seriesNumberEt);
		addClickListener(R.id.searchBtn);
	}
	
	private void hideKeyBoard() {
        // Setting the input mode and hiding the keyboard by the field's window token together keep
        // it closed once the search starts.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSeriesNumberEt.getWindowToken(), 0);
    }
	
	
	public void searchCameraBySN () {
        hideKeyBoard();
        String devSerialNo = mSeriesNumberEt.getText().toString().trim();
        // With no network, the search stops here before any task is started.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            toastMsg("添加失败，请检查您的网络");
            return;
        }
        new SearchDeviceTask(devSerialNo).execute();
	}

	/**
	 * 输入设备验证码后添加设备
	 */
	private void showVerifyCodeDialog(final DeviceInfo deviceInfo) {
		final EditText codeEt = new EditText(this);
		codeEt.setHint("请输入设备验证码");
		final MaterialDialog dialog = new MaterialDialog(this);
		dialog.setTitle(deviceInfo.getDeviceName() + "(" + deviceInfo.getDeviceSerial() + ")");
		dialog.setContentView(codeEt);
		dialog.setPositiveButton("添加", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before AddDeviceTask starts; the verification code is trimmed
				// but not otherwise checked here.
				dialog.dismiss();
				new AddDeviceTask(SeriesNumSearchActivity.this, deviceInfo.getDeviceSerial(),
						codeEt.getText().toString().trim()).execute();
			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 按序列号查找设备
	 */
	private class SearchDeviceTask extends AsyncTask<Void, Void, DeviceInfo> {
		private String mSerial;
		private int mErrorCode;

		public SearchDeviceTask(String serial) {
			mSerial = serial;
		}

		@Override
		protected DeviceInfo doInBackground(Void... params) {
			try {
				return EZOpenSDK.getInstance().getDeviceInfo(mSerial);
			} catch (BaseException e) {
				// Only a BaseException records an error code; returning null signals the failure
				// to onPostExecute, which runs on the main thread.
				mErrorCode = e.getErrorCode();
				return null;
			}
		}

		@Override
		protected void onPostExecute(DeviceInfo deviceInfo) {
			if (deviceInfo != null) {
				showVerifyCodeDialog(deviceInfo);
			} else if (mErrorCode == ErrorCode.ERROR_WEB_DEVICE_NOTEXIT) {
				toastMsg("没有找到序列号为" + mSerial + "的设备");
			} else {
				toastMsg("查找失败", mErrorCode);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			searchCameraBySN();
			break;
		default:
			break;
		}
	}

	
	

}
