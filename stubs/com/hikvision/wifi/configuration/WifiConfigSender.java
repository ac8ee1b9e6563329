// Stand-in for the camera SDK's one-step Wi-Fi set-up and for the device in set-up mode near the phone that
// hears it: that device (setListeningDevice or the system property "wifi.setup.device" names its serial) takes
// the SSID and password, joins the network and tells the camera cloud that it is online.
package com.hikvision.wifi.configuration;

import com.ixdarel.ezviz.app.SaiyingConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfigSender {

	private static String sDevice = System.getProperty("wifi.setup.device");

	/** The serial of the device that waits in set-up mode from now on; null when none does. */
	public static void setListeningDevice(String serial) {
		sDevice = serial;
	}

	/**
	 * Hands the network to the device in set-up mode.
	 * @return the device's serial once the cloud has it online, or null when no device heard it or the device
	 *         could not reach the cloud
	 */
	public static String send(String ssid, String password) {
		String serial = sDevice;
		if (serial == null || ssid == null || ssid.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(SaiyingConfig.API_URL + "/api/device/online").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("deviceSerial=" + URLEncoder.encode(serial, "UTF-8") + "&ssid=" + URLEncoder.encode(ssid, "UTF-8"))
					.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(answer.toString("UTF-8")).optInt("resultCode") == 200 ? serial : null;
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
