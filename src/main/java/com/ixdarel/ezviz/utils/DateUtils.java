package com.ixdarel.ezviz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd HH:mm:ss" or "mm:ss".
	 */
	public static String transpantStringDate(long time, String format) {
		// Device time zone and locale; a fresh formatter each call, since SimpleDateFormat isn't
		// thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time));
	}
}
