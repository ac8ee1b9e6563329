// Stand-in for the Baidu location SDK's client, which can't be had here: once started, each request
// answers the phone's position, which here is the fixed setting POSITION_LATITUDE/POSITION_LONGITUDE
// (bd09ll), on the main thread as the SDK does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The position this stand-in reports for the phone: 长沙, 五一广场. */
	public static final double POSITION_LATITUDE = 28.196;
	public static final double POSITION_LONGITUDE = 112.977;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			public void run() {
				BDLocation location = new BDLocation(POSITION_LATITUDE, POSITION_LONGITUDE);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
