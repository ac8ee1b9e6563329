/*
 * Adds a device by its serial and verify code to the account in the background, then on the UI
 * thread either broadcasts the success, toasts and finishes the activity, or turns the failure's
 * error code into a message. doInBackground hands onPostExecute 0 for success or the
 * BaseException's code; onFailed is the hook that subclasses extend to show the message somewhere
 * else as well.
 */
package com.videogo.scan.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.videogo.constant.Constant;
import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;

/**
 * 添加设备: adds the device to the user's account; on success tells the camera list
 * (ADD_DEVICE_SUCCESS_ACTION) and closes the screen, else shows why it was refused.
 */
public class AddDeviceTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Held for the whole run; the toasts, string lookups, the broadcast and finish all go through
     * it.
     */
    private Activity mActivity;
    private String mSerial;
    private String mCode;

    public AddDeviceTask(Activity activity, String serial, String code) {
        mActivity = activity;
        mSerial = serial;
        mCode = code;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            EzvizAPI.getInstance().addDevice(mSerial, mCode);
            return 0;
        } catch (BaseException e) {
            return e.getErrorCode();
        }
    }

    @Override
    protected void onPostExecute(Integer errorCode) {
        if (errorCode == 0) {
            mActivity.sendBroadcast(new Intent(Constant.ADD_DEVICE_SUCCESS_ACTION));
            Toast.makeText(mActivity, R.string.add_device_success, Toast.LENGTH_SHORT).show();
            mActivity.finish();
            return;
        }
        String msg;
        switch (errorCode) {
            case ErrorCode.ERROR_WEB_DIVICE_VERIFY_CODE_ERROR:
                msg = mActivity.getString(R.string.added_camera_verycode_fail_title_txt);
                break;
            case ErrorCode.ERROR_WEB_DEVICE_NOTEXIT:
                msg = mActivity.getString(R.string.auto_wifi_device_not_exist);
                break;
            case ErrorCode.ERROR_WEB_DEVICE_ADD_OWN_AGAIN:
                msg = mActivity.getString(R.string.auto_wifi_device_you_added_already);
                break;
            case ErrorCode.ERROR_WEB_DIVICE_ADDED_BT_OTHER:
                msg = mActivity.getString(R.string.auto_wifi_device_added_by_others);
                break;
            // Any other code shows the generic fail text with the code appended, so code 7 gives
            // the fail text followed by (7).
            default:
                msg = mActivity.getString(R.string.add_device_fail) + "(" + errorCode + ")";
                break;
        }
        onFailed(msg);
    }

    /** Shows why the device was not added. */
    protected void onFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
