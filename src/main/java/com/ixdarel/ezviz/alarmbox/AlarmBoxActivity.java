/*
 * Shows the detectors linked to one alarm-box device and sends taps on to other screens. The
 * device serial comes in as an intent extra, and GetDetectorListInfoTask fetches that device's
 * detector list through EZOpenSDK off the main thread. Its onPostExecute either refills the
 * adapter or swaps in the empty-state view. A broadcast receiver registered in initWidget reruns
 * the same fetch whenever the "com.videogo.EXTRA_DEVICE_CODE" action arrives, and onDestroy
 * unregisters it. The title-bar button, the relation text and list rows start the settings screen,
 * the QR scanner and the detector screen.
 */
package com.ixdarel.ezviz.alarmbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.adapter.DetectorAdapter;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.common.TitleBar;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDetectorInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.scan.main.CaptureActivity;

import java.util.List;

/**
 * 报警盒
 */
public class AlarmBoxActivity extends BaseActivity {

    /**
     * Set once in initWidget and reused by refreshInterface and the settings button; if the extra
     * is absent it stays null and no initial fetch is started.
     */
    private String deviceSerial;
    private DetectorAdapter detectorAdapter;
    EZDeviceInfo ezDeviceInfo = null;
    private EZOpenSDK mEZOpenSDK = EZOpenSDK.getInstance();
    private ImageView iv_device_bg;
    private RadioGroup rg_device_mode;
    private RadioButton rb_sleep_mode;
    private RadioButton rb_out_mode;
    private RadioButton rb_home_mode;
    private ListView lv_devices;
    private TextView tv_device_relation;
    /**
     * Kept so onDestroy can unregister the exact instance that was registered; the null check
     * there covers a destroy before initWidget has run.
     */
    private BroadcastReceiver mReceiver = null;
    private View ll_no_photo;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_alarm_box);
    }

    @Override
    protected void initViews() {
        initWidget();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void initWidget() {
        // The same key is used when starting AlarmBoxSettingActivity, so both screens agree on
        // where the serial travels.
        deviceSerial = getIntent().getExtras().getString("com.videogo.EXTRA_DEVICE_ID");
        if (deviceSerial != null) {
            // The fetch starts before the views below are looked up. This is still ordered
            // correctly: onPostExecute is posted to the main thread, and it cannot run until this
            // method, also on the main thread, has returned and assigned lv_devices and
            // ll_no_photo.
            new GetDetectorListInfoTask().execute(deviceSerial);
        }

        iv_device_bg = (ImageView) findViewById(R.id.iv_device_bg);
        rg_device_mode = (RadioGroup) findViewById(R.id.rg_device_mode);
        rb_home_mode = (RadioButton) findViewById(R.id.rb_home_mode);
        rb_out_mode = (RadioButton) findViewById(R.id.rb_out_mode);
        rb_sleep_mode = (RadioButton) findViewById(R.id.rb_sleep_mode);
        tv_device_relation = (TextView) findViewById(R.id.tv_device_relation);

        lv_devices = (ListView) findViewById(R.id.lv_devices);
        ll_no_photo = findViewById(R.id.ll_no_photo);

        tv_device_relation.setOnClickListener(relationLintener);
        rg_device_mode.setOnCheckedChangeListener(rgCheckedLintener);
        // The adapter starts empty; only GetDetectorListInfoTask.onPostExecute puts detectors into
        // it.
        detectorAdapter = new DetectorAdapter(this);
        lv_devices.setAdapter(detectorAdapter);
        lv_devices.setOnItemClickListener(lvOnItemClickListener);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter below registers only this action, so every delivery here leads to a
                // refresh.
                if (intent.getAction().equals("com.videogo.EXTRA_DEVICE_CODE")) {
                    refreshInterface();
                }
            }
        };
        IntentFilter filterChangeName = new IntentFilter();
        filterChangeName.addAction("com.videogo.EXTRA_DEVICE_CODE");
        registerReceiver(mReceiver, filterChangeName);
    }

    /**
     * Each call starts a new task. When broadcasts arrive close together, tasks can overlap and
     * the one that finishes last decides the list.
     */
    private void refreshInterface() {
        new GetDetectorListInfoTask().execute(deviceSerial);
    }

    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("报警盒子");
        // 设置按钮
        titleBar.setNextButton(R.drawable.common_title_setup_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmBoxActivity.this, AlarmBoxSettingActivity.class);
                // AlarmBoxSettingActivity reads this key in its initWidget to load the device
                // info.
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceSerial);
                startActivity(intent);
            }
        });
    }

    // 关联设备点击事件
    View.OnClickListener relationLintener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The scanner is started without extras and not for a result, so no result comes back
            // here; the list changes only through the refresh broadcast.
            Intent intent = new Intent(AlarmBoxActivity.this, CaptureActivity.class);
            startActivity(intent);
        }
    };

    // 监听布局的选择事件
    RadioGroup.OnCheckedChangeListener rgCheckedLintener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The three checks only toast the chosen button's label. When the group is cleared,
            // checkedId is -1, which matches none of them.
            if (checkedId == rb_home_mode.getId()) {
                toastMsg("选中" + String.valueOf(rb_home_mode.getText()));
            }
            if (checkedId == rb_out_mode.getId()) {
                toastMsg("选中" + String.valueOf(rb_out_mode.getText()));
            }
            if (checkedId == rb_sleep_mode.getId()) {
                toastMsg("选中" + String.valueOf(rb_sleep_mode.getText()));
            }
        }
    };

    /**
     * The tapped detector is handed to the next screen as a fastjson string under
     * "com.videogo.EXTRA_DETECTOR_INFO". DeviceSettingActivity, the detector's own screen, parses the
     * same key back into an EZDetectorInfo.
     */
    AdapterView.OnItemClickListener lvOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AlarmBoxActivity.this, DeviceSettingActivity.class);
            intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO",
                    JSONObject.toJSONString(detectorAdapter.getItem(position)));
            startActivity(intent);
        }
    };

    /**
     * Takes the device serial as its single parameter and yields the detector list, or null on
     * failure.
     */
    private class GetDetectorListInfoTask extends AsyncTask<String, Void, List<EZDetectorInfo>> {

        @Override
        protected List<EZDetectorInfo> doInBackground(String... params) {
            String deviceSerial = params[0];
            List<EZDetectorInfo> list = null;
            try {
                // A BaseException leaves list null, and onPostExecute then shows the empty-state
                // view instead of the list.
                list = mEZOpenSDK.getDetectorList(deviceSerial);
            } catch (BaseException e) {
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<EZDetectorInfo> result) {
            super.onPostExecute(result);

            // Only null counts as failure. An empty list still shows the list view, with zero
            // rows, rather than the empty-state view.
            if (result != null) {
                // Clearing first makes each refresh replace the rows instead of appending to them.
                detectorAdapter.clear();
                lv_devices.setVisibility(View.VISIBLE);
                ll_no_photo.setVisibility(View.GONE);
                detectorAdapter.addAll(result);
                detectorAdapter.notifyDataSetChanged();
            } else {
                lv_devices.setVisibility(View.GONE);
                ll_no_photo.setVisibility(View.VISIBLE);
            }
        }
    }

}
