/*
 * Collects feedback on one alarm message and posts it to the server. Two check boxes and a
 * free-text field feed the send button, and the request also carries details of the alarm passed
 * in the launching intent. The check box listeners write into alarmValid and serviceGood, and the
 * click handler reads those fields when it builds the request. A wait dialog covers the request
 * until the HTTP handler reports failure, which leaves the screen open for a retry, or completion,
 * which closes it.
 */
package com.ixdarel.ezviz.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

/**
 * 服务优化及告警反馈
 */
public class ServiceFeedbackActivity extends BaseActivity {
	private AlarmMessage alarmMssage;//报警的消息 
	/**
	 * Starts as false and changes only when the first check box is toggled; serviceGood follows
	 * the second box the same way.
	 */
	private boolean alarmValid  ;//报警消息是否有效
	private boolean serviceGood ;//服务是否满意
	private Button btn_send;//发送
	private CheckBox back_msg01,back_msg02;//报警信息是否有效,服务是否满意
	private EditText feedback;//反馈意见
	private WaitDialog mWaitDlg = null;
	/**
	 * send holds the text read from the field at the moment of the click; alarmString holds the
	 * raw intent extra.
	 */
	String send = "",alarmString;
	
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_alarm_feedback);
	}

	@Override
	protected void initViews() {
		setTitle("服务反馈");
		feedback = (EditText) findViewById(R.id.edt_feedback);
		btn_send = (Button) findViewById(R.id.btn_send);
		back_msg01 = (CheckBox) findViewById(R.id.backmsg01);
		back_msg02 = (CheckBox) findViewById(R.id.backmsg02);
		mWaitDlg = new WaitDialog(ServiceFeedbackActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		// Not cancelable, so the user cannot dismiss it while the request is running; only the two
		// response callbacks dismiss it.
		mWaitDlg.setCancelable(false);

		alarmString = getIntent().getStringExtra("CameraAlarmMessage");
		// The alarm is parsed once, here, and the send handler later reads its fields without any
		// further checks.
		alarmMssage = AlarmMessage.fromString(alarmString);
		
		back_msg01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						//报警消息是否有效
						alarmValid = isChecked;
					}
				});
		
		back_msg02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						//服务是否满意
						serviceGood = isChecked;
					}
				});
		
		addClickListener(back_msg02);
		addClickListener(back_msg01);
		
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send = feedback.getText().toString();
				// A submission is refused only when all three inputs are empty: no text and
				// neither box checked. Checking either box alone is enough to send, and the
				// content is then an empty string.
				if ("".equals(send) && TextUtils.isEmpty(send)
						&& !serviceGood && !alarmValid) {
					ToastUtil.toastMessage("请输入反馈内容");
				} else {
					mWaitDlg.show();
					JSONObject paramObj = new JSONObject();
					paramObj.put("uid", EzvizApplication.getUserId_2());
					paramObj.put("phone", EzvizApplication.getUserPhone());
					paramObj.put("content", send);
					paramObj.put("alarmValid", alarmValid);
					paramObj.put("serviceGood", serviceGood);
					// 设置反馈项信息
					paramObj.put("alarmId", alarmMssage.getAlarm().getAlarmId());
					// Keeps only the part of the picture URL before "?isEncrypted", so
					// "a.jpg?isEncrypted=1" is sent as "a.jpg"; a URL without that marker is sent
					// whole.
					paramObj.put("alarmPicUrl",alarmMssage.getAlarm().getAlarmPicUrl().split("\\?isEncrypted")[0]);
					paramObj.put("alarmType", alarmMssage.getAlarm().getAlarmType());
					paramObj.put("alarmStart", alarmMssage.getAlarm().getAlarmStart());
					EzvizApplication.gethttpDataProvider().sendAlarmFeedback(paramObj, new HttpResponseHandler() {
								@Override
								public void failed(int err, String reason) {
									
									mWaitDlg.dismiss();
									ToastUtil.toastMessage("提交失败,请重试!");
								}

								@Override
								public void complete(JSONObject data) {
									mWaitDlg.dismiss();
									ToastUtil.toastMessage("感谢您的反馈!");
									// The screen closes only on success; on failure the inputs
									// stay as entered so the user can press send again.
									finish();
								}
							});
				}
			}
		});
	}
}
