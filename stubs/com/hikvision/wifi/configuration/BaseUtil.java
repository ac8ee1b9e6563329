// Stand-in for the Wi-Fi helper of the camera SDK's network set-up: the phone's current Wi-Fi network.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BaseUtil {

	/** The SSID of the Wi-Fi network the phone is on, without quotes; "" when there is none. */
	public static String getWifiSSID(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
		if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
