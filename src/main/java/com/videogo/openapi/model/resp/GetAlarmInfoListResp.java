/*
 * Turns an alarm-list response into a List of AlarmInfo. paser checks the reply with paserCode,
 * then passes the optional alarmList array to the static optAlarmInfoList, which maps each element
 * field by field. A rejected reply gives null, while a missing array gives an empty list.
 */
package com.videogo.openapi.model.resp;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.resp.AlarmInfo;
import com.videogo.openapi.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取告警信息列表应答类
 */
public class GetAlarmInfoListResp extends BaseResponse {
	public static final String ALARMLIST = "alarmList";
	public static final String ALARMID = "alarmId";
	public static final String ALARMNAME = "alarmName";
	public static final String ALARMTYPE = "alarmType";
	public static final String ALARMPICURL = "alarmPicUrl";
	public static final String ALARMSTART = "alarmStart";
	private static final String IS_ENCRYPT = "isEncrypt";
	private static final String IS_CHECKED = "isChecked";
	private static final String CHANNEL_NO = "channelNo";

	public static final String COUNT = "count";

	@Override
	public Object paser(String reponse) throws BaseException, JSONException {
		List<AlarmInfo> alarmInfoList = null;
		if (paserCode(reponse)) {
			JSONObject json = new JSONObject(reponse);
			JSONArray jAlarmInfoArray = json.optJSONArray(ALARMLIST);
			alarmInfoList = optAlarmInfoList(jAlarmInfoArray);
		}

		return alarmInfoList;
	}

	/**
	 * A null array gives an empty list, never null, and a non-object element makes getJSONObject
	 * throw JSONException.
	 */
	public static List<AlarmInfo> optAlarmInfoList(JSONArray array)
			throws JSONException {
		List<AlarmInfo> list = new ArrayList<AlarmInfo>();

		if (null != array) {
			for (int i = 0; i < array.length(); i++) {

				AlarmInfo alarm = new AlarmInfo();
				JSONObject json = array.getJSONObject(i);
				alarm.setAlarmId(json.optString(ALARMID));
				alarm.setAlarmName(json.optString(ALARMNAME));
				// A missing or non-numeric alarmType falls back to 0, and absent string fields
				// come back from optString as empty strings.
				alarm.setAlarmType(json.optInt(ALARMTYPE, 0));
				alarm.setAlarmPicUrl(json.optString(ALARMPICURL));
				alarm.setAlarmStart(json.optString(ALARMSTART));
				// isEncrypt follows the same rule as isChecked below: 0 or missing means not
				// encrypted, and any other number, such as 1 or 2, means encrypted.
				alarm.setAlarmIsEncyption(json.optInt(IS_ENCRYPT) == 0 ? false
						: true);
				// isChecked 0 or missing marks the alarm as unread, any
				// nonzero value as read.
				alarm.setIsRead(json.optInt(IS_CHECKED) == 0 ? false : true);
				alarm.setChannelNo(json.optInt(CHANNEL_NO));

				list.add(alarm);
			}
		}

		return list;
	}
}
