/*
 * Reads the alarm's JSON from the intent and parses it into an AlarmMessage, then shows the camera
 * name with its serial, the time, the type's text and the picture. A feedback click passes the
 * message on as a string to ServiceFeedbackActivity.
 */
package com.ixdarel.ezviz.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixdarel.ezviz.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.open.R;
import com.videogo.openapi.bean.resp.AlarmInfo;
import com.videogo.ui.message.AlarmType;

/**
 * 报警详情: the alarm of the extra "alarmInfo" (an EZAlarmInfo's JSON), its camera, time, type and
 * picture, and the way to the feedback on it.
 */
public class CameraMessageActivity extends BaseActivity {

	private AlarmMessage mAlarmMessage;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_camera_message);
	}

	@Override
	protected void initViews() {
		setTitle("报警详情");
		String alarmString = getIntent().getStringExtra("alarmInfo");
		// The extra has to be present: this parse and the raw JSON parse below both read the same
		// string.
		mAlarmMessage = AlarmMessage.fromString(alarmString);
		AlarmInfo alarm = mAlarmMessage.getAlarm();
		// The device serial is taken straight from the raw JSON's deviceSerial field and set on
		// the alarm before the name line that shows it is built.
		alarm.setDeviceSerial(JSON.parseObject(alarmString).getString("deviceSerial"));
		setTextViewText(R.id.alarm_camera_name, alarm.getAlarmName() + " (" + alarm.getDeviceSerial() + ")");
		setTextViewText(R.id.alarm_time, alarm.getAlarmStart());
		setTextViewText(R.id.alarm_type, getString(AlarmType.getAlarmTypeById(alarm.getAlarmType()).getTextResId()));
		ImageLoader.getInstance().displayImage(alarm.getAlarmPicUrl(), (ImageView) findViewById(R.id.alarm_picture));
		addClickListener(R.id.alarm_feedback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alarm_feedback) {
			Intent intent = new Intent(this, ServiceFeedbackActivity.class);
			// The feedback screen receives the message under CameraAlarmMessage, in whatever text
			// form AlarmMessage.toString produces.
			intent.putExtra("CameraAlarmMessage", mAlarmMessage.toString());
			startActivity(intent);
		}
	}
}
