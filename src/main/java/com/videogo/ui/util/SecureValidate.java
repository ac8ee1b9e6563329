package com.videogo.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;

import com.videogo.constant.Constant;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;

/**
 * 安全验证: when the cloud wants the phone verified (error 20005), an SMS code goes to the
 * account's phone and the user types it in. The listener hears 0 once the cloud takes the code,
 * the cloud's error code when it does not, -1 when the user cancels.
 */
public class SecureValidate {

    public interface SecureValidateListener {
        void onSecureValidate(int result);
    }

    public static void secureValidateDialog(Activity activity, SecureValidateListener listener) {
        smsCodeDialog(activity, "安全验证", listener);
    }

    /**
     * Sends the code at once and shows the dialog that takes it.
     */
    static void smsCodeDialog(Activity activity, String title, final SecureValidateListener listener) {
        // The code is requested before the dialog shows. A failed send is not reported; only the
        // later check tells the listener.
        new SmsTask(listener).execute();
        final EditText code = new EditText(activity);
        code.setHint("短信验证码");
        new AlertDialog.Builder(activity).setTitle(title).setMessage("验证码已发送到您的手机").setView(code)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whatever was typed, even empty, is sent for checking. A task given an
                        // argument verifies instead of sending.
                        new SmsTask(listener).execute(code.getText().toString());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 marks a cancel. 0 means the code was accepted; any other value is the
                        // cloud's error code.
                        listener.onSecureValidate(-1);
                    }
                }).show();
    }

    /**
     * Without a code: sends one (a failure is told only when the code is checked). With a code:
     * checks it and tells the listener.
     */
    private static class SmsTask extends AsyncTask<String, Void, Integer> {
        private final SecureValidateListener mListener;
        private boolean mVerify;

        SmsTask(SecureValidateListener listener) {
            mListener = listener;
        }

        @Override
        protected Integer doInBackground(String... code) {
            // Any argument means verify. mVerify is written on the worker thread and read in
            // onPostExecute, which AsyncTask runs after doInBackground.
            mVerify = code.length > 0;
            try {
                if (mVerify) {
                    EzvizAPI.getInstance().verifySmsCode(Constant.SMS_VERIFY_HARDWARE, null, null, code[0]);
                } else {
                    EzvizAPI.getInstance().getSmsCode(Constant.SMS_VERIFY_HARDWARE, null);
                }
                return 0;
            } catch (BaseException e) {
                return e.getErrorCode();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The result of a send-only task is dropped, so the listener hears only from a check
            // or a cancel.
            if (mVerify) {
                mListener.onSecureValidate(result);
            }
        }
    }
}
