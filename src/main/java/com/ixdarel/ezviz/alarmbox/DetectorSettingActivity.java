/*
 * Defence-setting screen for one detector, with home, out and sleep buttons. initViews rebuilds an
 * EZDetectorInfo with fastjson from the string extra under "com.videogo.EXTRA_DETECTOR_INFO", the
 * key AlarmBoxActivity's list handler uses to serialize a tapped detector. It then wires all three
 * buttons to this activity's onClick.
 */
package com.ixdarel.ezviz.alarmbox;

import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;
import com.videogo.openapi.bean.EZDetectorInfo;

public class DetectorSettingActivity extends BaseActivity implements View.OnClickListener {

    private Button tb_detector_home, tb_detector_out, tb_detector_sleep;
    private EZDetectorInfo ezDetectorInfo;

    @Override
    protected void setRootView() {
        setContentView(R.layout.detector_defence_setting);
    }

    @Override
    protected void initViews() {
        // The JSON must describe an EZDetectorInfo, as written with JSONObject.toJSONString on the
        // sending side.
        ezDetectorInfo = JSONObject.parseObject(getIntent().getStringExtra("com.videogo.EXTRA_DETECTOR_INFO"), EZDetectorInfo.class);
        tb_detector_home = (Button) findViewById(R.id.tb_detector_home);
        tb_detector_out = (Button) findViewById(R.id.tb_detector_out);
        tb_detector_sleep = (Button) findViewById(R.id.tb_detector_sleep);
        tb_detector_home.setOnClickListener(this);
        tb_detector_out.setOnClickListener(this);
        tb_detector_sleep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three buttons all arrive here, and the switch has only a default branch, which
        // returns.
        switch (view.getId()) {
        default:
            return;
        }
    }
}
