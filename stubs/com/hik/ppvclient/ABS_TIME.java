// Stand-in for the PPV client's time (month from 1), of the native PPV client library that can't be had here.
package com.hik.ppvclient;

public class ABS_TIME {
	public int dwYear;
	public int dwMonth;
	public int dwDay;
	public int dwHour;
	public int dwMinute;
	public int dwSecond;
}
