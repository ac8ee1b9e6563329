/*
 * Resets a forgotten password with an SMS verification code. One click listener serves both
 * buttons and reads the phone number through PhoneNumberFormatInputUtil. The send button validates
 * the number and calls sendVCode. The OK button also checks a four-character code and a 6–16
 * character password, then calls modifyPasswdByVcode. A response code of 0 means success: after
 * sending, a 60-second countdown blocks resending; after a reset, the phone number is saved in
 * EzvizApplication and the login screen opens. Each callback path dismisses the non-cancelable
 * wait dialog.
 */
package com.ixdarel.ezviz.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpDataProvider;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.ixdarel.ezviz.utils.PhoneNumberFormatInputUtil;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

/**
 * 密码找回界面
 */
public class PasswordRecoverActivity extends BaseActivity {
    private EditText edt_phone;//手机号码
    private EditText edt_vcode;//验证码
    private EditText edt_new_password;//新的密码
    private Button btn_send_vcode;//发送验证码
    private Button btn_ok;//确定
    private String phone = null;//电话
    private String identifying_code = null;//验证码
    private String password = null;
    private String vcode = null;
    /**
     * Built in initWidget as 60000 ms with 1000 ms ticks, and started only after the server
     * confirms the code was sent.
     */
    private TimeCount time;

    //倒计时类
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs after the full minute and makes the send button usable again.
            btn_send_vcode.setText("重新验证");
            btn_send_vcode.setClickable(true);
        }

        /**
         * Called about once a second; integer division shows whole seconds, so 59400 ms remaining
         * displays as 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btn_send_vcode.setClickable(false);
            btn_send_vcode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    private PhoneNumberFormatInputUtil phoneNumberUtil = null;
    private WaitDialog mWaitDlg = null;
    //信息发送处理类
    protected HttpDataProvider httpDataProvider = null;
    /**
     * Shared by both buttons; the clicked view's id decides between requesting a code and
     * submitting the reset.
     */
    View.OnClickListener clickLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The inputs are read again on every click, so each request uses what is currently
            // typed.
            phone = phoneNumberUtil.getPhoneNumber();
            identifying_code = edt_vcode.getText().toString();
            password = edt_new_password.getText().toString();
            //判断手机号码是否为空
            if (phone.isEmpty() || phone == null) {
                ToastUtil.toastMessage("请输入手机号");
            } else {
                if (v.getId() == btn_send_vcode.getId()) {
                    //判断手机号是否正确
                    if (!phoneNumberUtil.checkPhone(phone)) {
                        ToastUtil.toastMessage("请输入正确的手机号码!");
                    } else {
                        // The dialog covers the screen until one of the callbacks below dismisses
                        // it.
                        mWaitDlg.show();
                        JSONObject paramObj = new JSONObject();
                        paramObj.put("phone", phone);
                        //发送验证码
                        httpDataProvider.sendVCode(paramObj, new HttpResponseHandler() {
                            @Override
                            public void failed(int err, String reason) {
                                mWaitDlg.dismiss();
                                ToastUtil.toastMessage("发送验证码失败");
                            }

                            @Override
                            public void complete(JSONObject data) {
                                System.out.println(data.getString("code"));
                                mWaitDlg.dismiss();
                                // A nonzero code counts as failure and the countdown is not
                                // started, so the user can ask again right away.
                                if (data.getInteger("code") != 0) {
                                    ToastUtil.toastMessage("发送验证码失败");
                                    return;
                                }
                                // Starting the timer only here means a failed send never locks the
                                // button.
                                time.start();
                                edt_vcode.requestFocus();

                                ToastUtil.toastMessage("发送验证码成功");
                            }
                        });
                    }
                } else {
                    //判断验证码是否为空
                    if (TextUtils.isEmpty(identifying_code) || identifying_code == null) {
                        ToastUtil.toastMessage("请输入验证码");
                    } else {
                        //判断验证码长度是否为4
                        if (identifying_code.length() != 4) {
                            ToastUtil.toastMessage("验证码为四位,请输入有效的验证码!");
                        } else {
                            //判断密码是否为空
                            if (TextUtils.isEmpty(password) || password == null) {
                                ToastUtil.toastMessage("请输入密码");
                            } else {
                                //判断密码长度是否符合要求(6-16位)
                                if (password.length() >= 6 && password.length() <= 16) {
                                    if (v.getId() == btn_ok.getId()) {
                                        mWaitDlg.show();
                                        JSONObject paramObj = new JSONObject();
                                        paramObj.put("phone",phone);
                                        paramObj.put("passwd",password);
                                        // The phone number, new password and SMS code go to the
                                        // server in one request.
                                        paramObj.put("smsCode",identifying_code);
                                        //提交验证码加改变密码
                                        httpDataProvider.modifyPasswdByVcode(paramObj, new HttpResponseHandler() {
                                            @Override
                                            public void failed(int err, String reason) {
                                                mWaitDlg.dismiss();
                                                // Request failures show the handler's reason, while
                                                // server-side errors below show the errMsg field
                                                // from the response.
                                                toastMsg(reason);
                                            }

                                            @Override
                                            public void complete(JSONObject data) {
                                                System.out.println(data.get("code"));
                                                Integer errCode = data.getInteger("code");
                                                mWaitDlg.dismiss();
                                                // A nonzero code shows errMsg and keeps the user on
                                                // this screen to correct the input.
                                                if (errCode != 0) {
                                                    ToastUtil.toastMessage(data.getString("errMsg"));
                                                } else {
                                                    EzvizApplication.setUserPhone(phone);//保存用户输入的电话号码
                                                    ToastUtil.toastMessage("密码设置成功,请前往登录");
                                                    ActivitySkipUtil.skipActivity(PasswordRecoverActivity.this, LoginActivity.class);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtil.toastMessage("密码为6-16位,请输入有效的密码!");
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    //初始化控件
    private void initWidget() {
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_vcode = (EditText) findViewById(R.id.edt_vcode);
        edt_new_password = (EditText) findViewById(R.id.edt_new_password);
        btn_send_vcode = (Button) findViewById(R.id.btn_send_vcode);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_send_vcode.setOnClickListener(clickLinstener);
        btn_ok.setOnClickListener(clickLinstener);
        time = new TimeCount(60000, 1000);
        phoneNumberUtil = new PhoneNumberFormatInputUtil(edt_phone);
        // Non-cancelable, so the back key cannot hide it while a request is pending.
        mWaitDlg = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDlg.setCancelable(false);
        // This preset is replaced on the first click, which reads the number from the input field
        // instead.
        phone = EzvizApplication.getUserPhone();
    }

    //初始化标题
    private void initTitleBar() {
        setTitle("忘记密码");
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_password_recovery);
    }

    @Override
    protected void initViews() {
        initWidget();
        initTitleBar();
        // The provider is assigned after the listeners are attached, which works because it is
        // used only when a button is clicked.
        httpDataProvider = EzvizApplication.gethttpDataProvider();
    }
}
