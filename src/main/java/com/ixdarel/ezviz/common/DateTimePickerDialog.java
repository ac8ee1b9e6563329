/*
 * Three NumberPickers, set up in onCreate, choose a day offset from 0 to 6 counted from the start
 * time, plus an hour and a minute. On confirm, a copy of the start calendar is moved on by that
 * many days and set to the chosen hour and minute with zero seconds. The result goes to the
 * listener, and then the dialog closes. The start time is fixed at construction, so the day labels
 * and the first hour and minute shown all come from it.
 */
package com.ixdarel.ezviz.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.videogo.open.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择: a day of the coming week, an hour and a minute; "确定" hands the choice to the
 * listener as "yyyy-MM-dd HH:mm" and as a Date.
 */
public class DateTimePickerDialog extends Dialog {
	public interface OnConfirmListener {
		void onConfirm(String dateFormatted, Date date);
	}

	private static final int DAYS = 7;

	/**
	 * Taken at construction, so a dialog built now and shown later still counts its week from this
	 * moment.
	 */
	private final Calendar mStart = Calendar.getInstance();
	private OnConfirmListener mOnConfirmListener;
	private NumberPicker mDay;
	private NumberPicker mHour;
	private NumberPicker mMinute;

	/**
	 * @param time the time first shown, in milliseconds; 0 shows now
	 */
	public DateTimePickerDialog(Context context, long time) {
		super(context);
		if (time != 0) {
			mStart.setTimeInMillis(time);
		}
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		mOnConfirmListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("开始时间");
		setContentView(R.layout.dialog_datetime_picker);

		String[] days = new String[DAYS];
		SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
		// Working on a clone leaves mStart untouched while the labels advance one day at a time.
		// Calendar carries month and year rollover, so a start on the 30th of a 30-day month
		// labels the 30th, then the 1st through the 6th of the next month.
		Calendar day = (Calendar) mStart.clone();
		for (int i = 0; i < DAYS; i++) {
			days[i] = dayFormat.format(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The day picker stores the offset 0 to 6 and shows the formatted dates in its place; it
		// starts at 0, the start day.
		mDay = picker(R.id.wheelview_day, DAYS - 1, 0);
		mDay.setDisplayedValues(days);
		mHour = picker(R.id.wheelview_hour, 23, mStart.get(Calendar.HOUR_OF_DAY));
		mMinute = picker(R.id.wheelview_min, 59, mStart.get(Calendar.MINUTE));

		findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar chosen = (Calendar) mStart.clone();
				// Worked example: start day D at 22:10, day offset 2, hour 8 and minute 5 give D+2
				// at 08:05:00.000.
				chosen.add(Calendar.DAY_OF_MONTH, mDay.getValue());
				chosen.set(Calendar.HOUR_OF_DAY, mHour.getValue());
				chosen.set(Calendar.MINUTE, mMinute.getValue());
				chosen.set(Calendar.SECOND, 0);
				chosen.set(Calendar.MILLISECOND, 0);
				Date date = chosen.getTime();
				// With no listener the choice is dropped, but the dialog still closes.
				if (mOnConfirmListener != null) {
					mOnConfirmListener.onConfirm(new SimpleDateFormat("yyyy-MM-dd HH:mm",
							Locale.CHINA).format(date), date);
				}
				dismiss();
			}
		});
	}

	/**
	 * Values run from 0 to max inclusive, and the initial value has to lie in that range;
	 * Calendar's hour of day (0 to 23) and minute (0 to 59) always do.
	 */
	private NumberPicker picker(int id, int max, int value) {
		NumberPicker picker = (NumberPicker) findViewById(id);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}
}
