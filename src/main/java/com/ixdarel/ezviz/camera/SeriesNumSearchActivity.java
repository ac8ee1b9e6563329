package com.ixdarel.ezviz.camera;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;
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
	}
	
	private void hideKeyBoard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSeriesNumberEt.getWindowToken(), 0);
    }
	
	
	public void searchCameraBySN () {
        hideKeyBoard();
        String devSerialNo = mSeriesNumberEt.getText().toString().trim();
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            toastMsg("添加失败，请检查您的网络");
            return;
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
