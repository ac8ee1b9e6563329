package com.videogo.ui.devicelist;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.WifiConfigSender;
import com.ixdarel.ezviz.common.TitleBar;
import com.videogo.open.R;

/**
 * Wi-Fi配置: hands the phone's Wi-Fi network (its SSID and the typed password) to the device in set-up mode,
 * which joins it and comes online on the camera cloud. The camera list opens it to add a device; a camera's
 * settings open it with the extra "FROMSETTING" to give the camera a new network.
 */
public class AutoWifiNetConfigActivity extends Activity implements View.OnClickListener {

    private boolean mFromSetting;
    private String mSSID;
    private EditText mPasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra changes only the title here. The network hand-over is the same either way.
        mFromSetting = getIntent().getBooleanExtra("FROMSETTING", false);
        setContentView(R.layout.auto_wifi_net_config);
        initTitleBar();
        // Read once at creation. If the phone changes network while this screen is open, the
        // earlier SSID is still sent.
        mSSID = BaseUtil.getWifiSSID(this);
        ((TextView) findViewById(R.id.tvSSID)).setText(mSSID);
        mPasswordEt = (EditText) findViewById(R.id.edtWifiPassword);
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    private void initTitleBar() {
        new TitleBar(this).setTitle(mFromSetting ? "Wi-Fi配置" : getString(R.string.auto_wifi_title_add_device));
    }

    @Override
    public void onClick(View v) {
        // Read before the layout is swapped, because the connecting layout has no password field.
        // An empty password is sent as it is.
        String password = mPasswordEt.getText().toString();
        // Replacing the layout also removes the Next button, so the send can start only once per
        // screen.
        setContentView(R.layout.auto_wifi_connecting);
        // setContentView replaces the title bar with the rest of the layout, so it is set again.
        initTitleBar();
        new ConfigTask().execute(mSSID, password);
    }

    /**
     * Sends the network to the device and waits until it is online.
     */
    private class ConfigTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Blocks the worker thread until the device is online or the sender gives up. A null
            // serial means it failed.
            return WifiConfigSender.send(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String serial) {
            // tvSuccess belongs to the connecting layout that onClick put in place.
            TextView resultTv = (TextView) findViewById(R.id.tvSuccess);
            if (serial == null) {
                resultTv.setText(R.string.auto_wifi_connecting_failed);
            } else {
                resultTv.setText(getString(R.string.auto_wifi_tip_connecting_server_ok) + "(" + serial + ")");
            }
        }
    }
}
