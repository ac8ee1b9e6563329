/*
 * Feedback form that sends the entered text and the user's id through the shared HTTP data
 * provider, showing a blocking wait dialog until the reply arrives. Success thanks the user and
 * closes the screen. Failure only shows an error, so the text stays for another try.
 */
package com.ixdarel.ezviz.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private EditText feedback;
    private Button btn_send;
    /** 圆形进度对话框 */
    private WaitDialog mWaitDlg = null;
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        setTitle("反馈");
        setBackButton();
        feedback = (EditText) findViewById(R.id.edt_feedback);
        btn_send = (Button) findViewById(R.id.btn_send);
        mWaitDlg = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Not cancelable, so the user cannot dismiss it while a request is pending; both callbacks
        // dismiss it.
        mWaitDlg.setCancelable(false);
        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String send = feedback.getText().toString();
                // TextUtils.isEmpty does not trim, so text made only of spaces is still sent.
                if (send == null || TextUtils.isEmpty(send)) {
                    ToastUtil.toastMessage("请输入反馈内容");
                } else {
                    mWaitDlg.show();
                    JSONObject paramObj = new JSONObject();
                    // The request body carries only "uid", taken from
                    // EzvizApplication.getUserId_2, and "content".
                    paramObj.put("uid", EzvizApplication.getUserId_2());
                    paramObj.put("content", send);
                    EzvizApplication.gethttpDataProvider().sendFeedback(paramObj, new HttpResponseHandler() {

                        @Override
                        public void failed(int err, String reason) {
                            mWaitDlg.dismiss();
                            ToastUtil.toastMessage("提交失败,请重试!");
                        }

                        @Override
                        public void complete(JSONObject data) {
                            mWaitDlg.dismiss();
                            ToastUtil.toastMessage("感谢您的反馈,我们将做得更好!");
                            FeedbackActivity.this.finish();
                        }

                    });
                }
            }
        });
    }
}
