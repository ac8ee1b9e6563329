/*
 * Lazily created singleton that queries alarm lists from the EZVIZ SDK. A per-camera query covers
 * midnight seven days ago through 23:59:59 today, or, for paging, ends at the start time of the
 * last alarm that camera's previous query returned. Every per-camera query records its last result
 * in mLastAlarmMap, so repeated non-today calls walk backward in time. The camera-list method
 * merges the per-camera results and fetches up to two more rounds of older pages, while
 * getAlarmMessage(boolean) fetches up to 20 alarms in the same seven-day window through
 * getAlarmListBySerial without naming any camera.
 */
package com.ixdarel.ezviz.message;

import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZAlarmInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.req.GetAlarmInfoList;
import com.videogo.openapi.bean.resp.AlarmInfo;
import com.videogo.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {

	private static MessageManager instance = null;
	/**
	 * Keyed by camera id, holding the last alarm of that camera's latest non-empty result; entries
	 * are never removed.
	 */
	private Map<String, AlarmInfo> mLastAlarmMap = new HashMap<String, AlarmInfo>();
	private String mDefaultStartTime;
	private String mDefaultEndTime;
	
	private MessageManager() {
		initDefault();
	}
	
	/**
	 * Start is midnight seven days before today; end is 23:59:59 today. Both are recomputed before
	 * each per-camera query so that they follow the current day.
	 */
	private void initDefault() {
		Calendar start = Calendar.getInstance();
		
		int year = start.get(Calendar.YEAR);
		int month = start.get(Calendar.MONTH);
		int day = start.get(Calendar.DAY_OF_MONTH);
		
		start.set(Calendar.AM_PM, Calendar.AM);
		start.set(year, month, day, 0, 0, 0);
		// Stepping back 24 * 7 hours from today's midnight gives midnight seven days earlier, and
		// that moment becomes the start of the window.
		start.add(Calendar.HOUR, -24 * 7);
		
		mDefaultStartTime = Utils.calendar2String(start);

		Calendar end = Calendar.getInstance();
		end.set(Calendar.AM_PM, Calendar.AM);
		year = end.get(Calendar.YEAR);
		month = end.get(Calendar.MONTH);
		day = end.get(Calendar.DAY_OF_MONTH);
		end.set(year, month, day, 23, 59, 59);

		mDefaultEndTime = Utils.calendar2String(end);
	}
	
	private Calendar toCalendar(String date) {
		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        Calendar cal = Calendar.getInstance();
        try {
            Date dt = format.parse(date);
            cal.setTime(dt);
        } catch (ParseException e) {
        	Log.e("MESSAGE", "Invalid time format");
            e.printStackTrace();
        }
        return cal;
	}
	
	private String getQueryStartTime(String cameraId) {
		return mDefaultStartTime;
	}
	
	private String getQueryEndTime(String cameraId) {
		AlarmInfo lastAlarm = mLastAlarmMap.get(cameraId);
		if (lastAlarm == null) {
			return mDefaultEndTime;
		}
		
		// Ending at the last alarm's start time makes the next query continue where the previous
		// page stopped, instead of restarting at the end of today.
		return lastAlarm.getAlarmStart();
	}
	private void setLastAlarm(String cameraId, List<AlarmInfo> list) {
		// A null or empty result leaves the old entry as it is, so the next paging call repeats
		// the same window.
		if (list != null && list.size() > 0) {
			int lastIndex = list.size() - 1;
			mLastAlarmMap.put(cameraId, list.get(lastIndex));
		}
	}
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}
	public List<AlarmInfo> getAlarmMessage(String cameraId, boolean isToday) {
		// Recomputes the window so it follows the current day before every query.
		initDefault();
	    GetAlarmInfoList param = new GetAlarmInfoList(); 
	    
	    String startTime = getQueryStartTime(cameraId);
	    String endTime = getQueryEndTime(cameraId);
	    
	    // isToday overrides both bounds, ignoring any stored paging position for this camera.
	    if (isToday) {
	    	startTime = mDefaultStartTime;
	    	endTime = mDefaultEndTime;
	    }
	    
	    param.setCameraId(cameraId);
	    param.setStartTime(startTime);
	    param.setEndTime(endTime);
	    param.setStatus(2);
	    param.setAlarmType(-1);
		// Always the first page of 10; paging comes from moving the end time, not from the page
		// index.
		param.setPageSize(10);
		param.setPageStart(0);
		
	    List<AlarmInfo> list = new ArrayList<AlarmInfo>();
	    try {
	        // If the call throws, the empty list is kept and setLastAlarm records nothing for this
	        // camera.
	        list = EzvizAPI.getInstance().getAlarmInfoList(param);
	    } catch (BaseException e) {
	    	Log.d("EXCEPTION", "getAlarmInfoList");
	        e.printStackTrace();
	    }
		
		setLastAlarm(cameraId, list);
		
		return list;
	}
	
	public List<AlarmMessage> getAlarmMessage(List<EZCameraInfo> cameras, boolean latestOnly) {
		List<AlarmMessage> messagesLst = new ArrayList<AlarmMessage>();
		for (EZCameraInfo camera : cameras) {
			// latestOnly is passed as isToday, so true queries the full seven-day window and false
			// continues from each camera's stored last alarm.
			List<AlarmInfo> lst = getAlarmMessage(camera.getCameraId(), latestOnly);
			if (lst != null) {
				for (AlarmInfo info:lst) {
					AlarmMessage msg = new AlarmMessage(info);
					msg.setCamera(camera);
					messagesLst.add(msg);
				}
			}
		}
		
		// fetch older pages until at least 10 messages are collected, at most twice
		int times = 0;
		// Example: two cameras with three alarms each give 6 messages, under 10, so one more round
		// pages each camera backward; the loop stops at 10 or more messages or after two rounds.
		while ((messagesLst.size() < 10) && (times < 2)) {
			times++;
			for (EZCameraInfo camera : cameras) {
				List<AlarmInfo> lst = getAlarmMessage(camera.getCameraId(), false);
				if (lst != null) {
					for (AlarmInfo info:lst) {
						AlarmMessage msg = new AlarmMessage(info);
						msg.setCamera(camera);
						messagesLst.add(msg);
					}
				}
			}
		}

		return messagesLst;
	}
	/**
	 * isToday is not read; the seven-day window is rebuilt here locally rather than taken from the
	 * stored defaults, and mLastAlarmMap is neither read nor updated.
	 */
	public List<EZAlarmInfo> getAlarmMessage(boolean isToday) {
		Calendar start = Calendar.getInstance();
		
		int year = start.get(Calendar.YEAR);
		int month = start.get(Calendar.MONTH);
		int day = start.get(Calendar.DAY_OF_MONTH);
		
		start.set(Calendar.AM_PM, Calendar.AM);
		start.set(year, month, day, 0, 0, 0);
		start.add(Calendar.HOUR, -24 * 7);
		
		Calendar end = Calendar.getInstance();
		end.set(Calendar.AM_PM, Calendar.AM);
		year = end.get(Calendar.YEAR);
		month = end.get(Calendar.MONTH);
		day = end.get(Calendar.DAY_OF_MONTH);
		end.set(year, month, day, 23, 59, 59);
		
		List<EZAlarmInfo> list = new ArrayList<EZAlarmInfo>();
	    try {
	        // A null serial with page 0 and size 20 asks for the first 20 alarms in the window; an
	        // exception leaves the empty list in place.
	        list = EZOpenSDK.getInstance().getAlarmListBySerial(null, 0, 20, start, end);
	    } catch (BaseException e) {
	        e.printStackTrace();
	    }
	    return list;
	}
}
