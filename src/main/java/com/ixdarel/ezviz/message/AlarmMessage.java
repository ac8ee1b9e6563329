/*
 * Wraps an SDK AlarmInfo together with its camera and a checked flag, and converts it to and from
 * a JSON string. toString writes six alarm fields plus the camera. fromString reads five of them
 * back, without deviceSerial, into a fresh AlarmInfo and maps the camera object back to
 * EZCameraInfo.
 */
package com.ixdarel.ezviz.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.resp.AlarmInfo;

/**
 * 报警消息
 * 
 */
public class AlarmMessage {

	private AlarmInfo alarm;
	private EZCameraInfo camera;
	private boolean checked;

	/**
	 * Package-private, so outside this package instances come only from fromString; every new
	 * message starts unchecked.
	 */
	AlarmMessage(AlarmInfo alarm) {
		this.alarm = alarm;
		this.checked = false;
	}

	public AlarmInfo getAlarm() {
		return alarm;
	}

	public void setAlarm(AlarmInfo alarm) {
		this.alarm = alarm;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public EZCameraInfo getCamera() {
		return camera;
	}

	public void setCamera(EZCameraInfo camera) {
		this.camera = camera;
	}

	@Override
	public String toString() {
		JSONObject dataJson = new JSONObject();
		dataJson.put("alarmStart", alarm.getAlarmStart());
		dataJson.put("alarmType", alarm.getAlarmType());
		dataJson.put("alarmId", alarm.getAlarmId());
		dataJson.put("alarmPicUrl", alarm.getAlarmPicUrl());
		dataJson.put("deviceSerial", alarm.getDeviceSerial());
		dataJson.put("alarmName", alarm.getAlarmName());
		// Nested as a JSON object built from the EZCameraInfo; fromString turns it back into one
		// with getObject.
		dataJson.put("camera", camera);
		return dataJson.toJSONString();
	}

	public static AlarmMessage fromString(String data) {
		AlarmMessage alarmMsg = new AlarmMessage(new AlarmInfo());

		AlarmInfo alarmInfo = alarmMsg.getAlarm();
		JSONObject alarmJson = JSON.parseObject(data);
		alarmInfo.setAlarmId(alarmJson.getString("alarmId"));
		alarmInfo.setAlarmName(alarmJson.getString("alarmName"));
		alarmInfo.setAlarmPicUrl(alarmJson.getString("alarmPicUrl"));
		alarmInfo.setAlarmStart(alarmJson.getString("alarmStart"));
		alarmInfo.setAlarmType(alarmJson.getInteger("alarmType"));

		alarmMsg.setCamera(alarmJson.getObject("camera", EZCameraInfo.class));
		return alarmMsg;
	}
}
