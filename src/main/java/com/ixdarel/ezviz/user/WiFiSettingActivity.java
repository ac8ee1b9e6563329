/*
 * Provides a two-step Wi-Fi setup screen. In step one the network name, prefilled from the current
 * connection, and a password are entered. Confirming turns both into a QR code shown in step two,
 * and a further confirm opens the main screen. Back returns from step two to step one, or closes
 * the activity from step one. The step field alone decides which panel is visible and what the
 * title-bar buttons do.
 */
package com.ixdarel.ezviz.user;

import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.videogo.open.R;

/**
 * WiFi配置工具
 */
public class WiFiSettingActivity extends BaseActivity{
	
	/**
	 * 1 shows the input panel and 2 shows the QR code; only next and back change it.
	 */
	private int step = 1;
	private EditText edt_wifi_name ;
	 private LinearLayout ll_step_one ,  ll_step_two;
	 private EditText edt_wifi_passwd;
	 private ImageView iv_wifi;
	 
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_wifi_setting);
	}

	@Override
	protected void initViews() {
		setTitle("Wi-Fi配置工具");
		setBackButton();
		setNextButton(R.drawable.common_title_confirm_selector);
		ll_step_one =(LinearLayout) findViewById(R.id.ll_step_one);
		ll_step_two =(LinearLayout) findViewById(R.id.ll_step_two);
		edt_wifi_name = (EditText) findViewById(R.id.edt_wifi_name);
		edt_wifi_passwd = (EditText) findViewById(R.id.edt_wifi_passwd);
		iv_wifi = (ImageView) findViewById(R.id.iv_wifi);
		// Filled with the connected network's SSID without surrounding quotes, which can be null.
		String wifiId = getWifiId();
		// Quotes are stripped only from a value of two or more characters wrapped in double
		// quotes, e.g. "home" becomes home.
		if (wifiId != null && wifiId.length() >= 2 && wifiId.startsWith("\"") && wifiId.endsWith("\"")) {
			wifiId = wifiId.substring(1, wifiId.length() - 1);
		}
		edt_wifi_name.setText(wifiId);
		ll_step_one.setVisibility(View.VISIBLE);
		ll_step_two.setVisibility(View.GONE);
	}
	
	@Override
	protected void next() {
		if(step == 1){
			step = 2;
			String wifi_name = edt_wifi_name.getText().toString();
			String wifi_passwd = edt_wifi_passwd.getText().toString();
			
			// The payload joins name and password with "&&", e.g. name lab and password 1234 give
			// lab&&1234; a failed encode returns null, which clears the image.
			iv_wifi.setImageBitmap(encode(wifi_name+"&&"+wifi_passwd));
			ll_step_one.setVisibility(View.GONE);
			ll_step_two.setVisibility(View.VISIBLE);
		}else{
			ActivitySkipUtil.skipActivity(this, MainActivity.class);
		}
		
	}
	
	@Override
	protected void back() {
		if(step == 1){
			finish();
		}else{
			step = 1;
			ll_step_one.setVisibility(View.VISIBLE);
			ll_step_two.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Renders the text as a 500 by 500 QR code, black where the matrix bit is set and white
	 * elsewhere, and returns null when encoding throws.
	 */
	public static Bitmap encode(String string) {
		
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix bm = null;
		try {
			bm = multiFormatWriter.encode(string, BarcodeFormat.QR_CODE, 500, 500);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		 
	
		int w = 500;
		int h = 500;
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (bm.get(x, y)) {
					// Pixels are stored row by row, so point (x, y) sits at index y * 500 + x.
					pixels[y * w + x] = 0xff000000;
				} else {
					pixels[y * w + x] = 0xffffffff;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		
		return bitmap;
	}
	
	
	public String  getWifiId() {
		WifiManager wifiMgr = (WifiManager) this.getSystemService(WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		String wifiId  =null;
		if(wifiInfo!=null){
			wifiId = wifiInfo.getSSID();
		}
		return wifiId;
	}

}
