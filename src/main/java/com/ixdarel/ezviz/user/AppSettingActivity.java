/*
 * Settings screen that stores four on/off switches and three text choices in shared preferences.
 * All switches share one listener that writes the matching boolean key. The data-traffic switch
 * also starts or stops TrafficStatsService, and both it and the message switch show or hide their
 * detail row and divider. Rows for the traffic limit, reminder sound and operator open sub-screens
 * with request codes 6, 7 and 8, and onActivityResult copies the returned "selected_text" into the
 * label and a string preference. initData restores everything after the listener is attached, so
 * restoring a switch can re-run the listener.
 */
package com.ixdarel.ezviz.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.open.R;

public class AppSettingActivity extends BaseActivity {

    private ToggleButton switchNetworkTip;
    private ToggleButton switchMessageTip;
    private ToggleButton switchAlertTip;
    private ToggleButton switchDevicesTip;

    /**
     * Built once against the application context, so the same intent starts and stops the traffic
     * service from the listener, onClick and onActivityResult.
     */
    private Intent mServicesIntent;
    /**
     * Filled by initData from the "phone_data" key; later toggles update the switch and the
     * preference, not this field.
     */
    private Boolean phoneData = false;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_app_setting);
    }

    @Override
    protected void initViews() {
        setTitle("设置");
        addBackButton();
        // 流量统计服务的Intent
        mServicesIntent = new Intent(EzvizApplication.getApplication(), TrafficStatsService.class);
        switchNetworkTip = (ToggleButton) findViewById(R.id.switch_network_tip);
        switchMessageTip = (ToggleButton) findViewById(R.id.switch_message_tip);
        switchAlertTip = (ToggleButton) findViewById(R.id.switch_alert);
        switchDevicesTip = (ToggleButton) findViewById(R.id.switch_devices);
        addClickListener(R.id.layout_app_setting_phone_datas);
        addClickListener(R.id.layout_app_setting_remind_way);
        addClickListener(R.id.layout_app_setting_account_safe);
        addClickListener(R.id.tv_app_setting_phone_data_statistics);
        addClickListener(R.id.layout_app_setting_network_operator);
        addClickListener(R.id.tv_wifi_tools);

        // Each branch compares the sender's id with a switch's id, so one instance serves all four
        // switches, and every change writes its key regardless of the stored value.
        CompoundButton.OnCheckedChangeListener ToggleButtonListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if (v.getId() == switchNetworkTip.getId()) {
                    if (isChecked) {
                        // Turning traffic monitoring on reveals the limit row and its divider,
                        // saves the flag and starts the service; turning it off reverses all
                        // three.
                        setViewVisibility(R.id.layout_app_setting_phone_datas, true);
                        setViewVisibility(R.id.layout_line_01, true);
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "phone_data", true);
                        EzvizApplication.getApplication().startService(mServicesIntent);
                    } else {
                        setViewVisibility(R.id.layout_app_setting_phone_datas, false);
                        setViewVisibility(R.id.layout_line_01, false);
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "phone_data", false);
                        EzvizApplication.getApplication().stopService(mServicesIntent);
                    }
                } else if (v.getId() == switchMessageTip.getId()) {
                    if (isChecked) {
                        setViewVisibility(R.id.layout_app_setting_remind_way, true);
                        setViewVisibility(R.id.layout_line_02, true);
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "message_remind",
                                true);
                    } else {
                        setViewVisibility(R.id.layout_app_setting_remind_way, false);
                        setViewVisibility(R.id.layout_line_02, false);
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "message_remind",
                                false);
                    }
                } else if (v.getId() == switchAlertTip.getId()) {
                    // The alert and device switches only store their flag; within this screen only
                    // initData reads them back.
                    if (isChecked) {
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(),
                                "boot_completed_alert", true);
                    } else {
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(),
                                "boot_completed_alert", false);
                    }
                } else if (v.getId() == switchDevicesTip.getId()) {
                    if (isChecked) {
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "devices_data", true);
                    } else {
                        SharedPreferencesUtils.setBooleanByKey(EzvizApplication.getApplication(), "devices_data", false);
                    }
                }
            }
        };
        // 设置ToggleButton的监听
        switchNetworkTip.setOnCheckedChangeListener(ToggleButtonListener);
        switchMessageTip.setOnCheckedChangeListener(ToggleButtonListener);
        switchAlertTip.setOnCheckedChangeListener(ToggleButtonListener);
        switchDevicesTip.setOnCheckedChangeListener(ToggleButtonListener);
        // initData runs after the listeners are attached. A restored setChecked that changes a
        // switch's state therefore triggers the listener, which rewrites the same key and, for
        // "phone_data" true, starts the service.
        initData();
    }

    @Override
    public void onClick(View arg0) {
        // Request codes 6, 7 and 8 must stay in step with the cases in onActivityResult, which
        // routes each returned text to its label and key.
        switch (arg0.getId()) {
            case R.id.layout_app_setting_phone_datas:
                Bundle data = new Bundle();
                // The current label is passed as "selected_text" so the sub-screen can mark the
                // choice already in effect.
                data.putString("selected_text", getTextViewText(R.id.tv_app_setting_phone_data_size));
                ActivitySkipUtil.skipActivityForResult(AppSettingActivity.this,
                        PhoneDatasRangeSettingTipActivity.class, 6, data);
                // 设置期间停止流量统计服务
                EzvizApplication.getApplication().stopService(mServicesIntent);
                break;
            case R.id.tv_wifi_tools:
                ActivitySkipUtil.skipActivity(AppSettingActivity.this, WiFiSettingActivity.class);
                break;
            case R.id.layout_app_setting_remind_way:
                Bundle way = new Bundle();
                way.putString("selected_text", getTextViewText(R.id.tv_app_setting_remind_way));
                ActivitySkipUtil.skipActivityForResult(AppSettingActivity.this,
                        MessageRemindWaySettingActivity.class, 7, way);
                break;
            case R.id.layout_app_setting_network_operator:
                // No bundle is sent, so the operator screen receives no current selection.
                ActivitySkipUtil.skipActivityForResult(AppSettingActivity.this,
                        NetworkOperatorSettingActivity.class, 8, null);
                break;
            case R.id.layout_app_setting_account_safe:
                ActivitySkipUtil.skipActivity(AppSettingActivity.this, AccountSafeSettingActivity.class);
                break;
            case R.id.tv_app_setting_phone_data_statistics:
                ActivitySkipUtil.skipActivity(AppSettingActivity.this, PhoneDataStatisticsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Text is read only from a RESULT_OK reply. A missing intent, missing extras or empty text
        // leaves both the label and the stored value unchanged.
        if (resultCode == RESULT_OK) {
            String text = null;
            Bundle data = null;
            if (intent != null) {
                data = intent.getExtras();
                if (data != null) {
                    text = data.getString("selected_text");
                }
            }
            switch (requestCode) {
                case 6:
                    if (!TextUtils.isEmpty(text)) {
                        setTextViewText(R.id.tv_app_setting_phone_data_size, text);
                        SharedPreferencesUtils.setStringByKey(EzvizApplication.getApplication(), "phone_data_number",
                                text);
                    }
                    // The restart happens even when no text came back, matching the stop done
                    // before the limit screen opened.
                    EzvizApplication.getApplication().startService(mServicesIntent);
                    break;
                case 7:
                    if (!TextUtils.isEmpty(text)) {
                        setTextViewText(R.id.tv_app_setting_remind_way, text);
                        SharedPreferencesUtils.setStringByKey(EzvizApplication.getApplication(), "message_remind_data",
                                text);
                    }
                    break;
                case 8:
                    if (!TextUtils.isEmpty(text)) {
                        setTextViewText(R.id.tv_operator_type, text);
                        SharedPreferencesUtils.setStringByKey(EzvizApplication.getApplication(),
                                "network_operator_type", text);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 6) {
            EzvizApplication.getApplication().startService(mServicesIntent);
        }
    }

    private void initData() {
        // Reads each stored value and pushes it into the views. The stored limit text is shown
        // even when monitoring is off; only its row is hidden.
        phoneData = SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(), "phone_data");
        String number = SharedPreferencesUtils.getStringByKey(EzvizApplication.getApplication(), "phone_data_number");
        setTextViewText(R.id.tv_app_setting_phone_data_size, number);
        switchNetworkTip.setChecked(phoneData);

        // When monitoring is on nothing is hidden here, so the row keeps whatever visibility the
        // layout declares.
        if (!phoneData) {
            setViewVisibility(R.id.layout_app_setting_phone_datas, false);
            setViewVisibility(R.id.layout_line_01, false);
        }

        Boolean isOpen = SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(), "message_remind");
        switchMessageTip.setChecked(isOpen);
        if (!isOpen) {
            setViewVisibility(R.id.layout_app_setting_remind_way, false);
            setViewVisibility(R.id.layout_line_02, false);
        } else {
            // The reminder label is loaded only when reminders are on; otherwise its row is hidden
            // and the label keeps its layout text.
            number = SharedPreferencesUtils.getStringByKey(EzvizApplication.getApplication(), "message_remind_data");
            setTextViewText(R.id.tv_app_setting_remind_way, number);
        }
        switchAlertTip.setChecked(SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(),
                "boot_completed_alert"));
        switchDevicesTip.setChecked(SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(),
                "devices_data"));
        // With the "network_operator" flag set, the label comes from the SIM's operator code
        // instead of the stored choice. For example, "46001" fails the first test, matches the
        // second and shows 中国联通.
        if (Boolean.valueOf(SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(),
                "network_operator"))) {
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信
            String operator = telephonyManager.getSimOperator();
            // An operator code that matches none of the listed values, including an empty one,
            // leaves the label as the layout set it.
            if (operator != null) {
                if (operator.equals("46000") || operator.equals("46002")) {
                    // 中国移动
                    setTextViewText(R.id.tv_operator_type, "中国移动");
                } else if (operator.equals("46001")) {
                    // 中国联通
                    setTextViewText(R.id.tv_operator_type, "中国联通");
                } else if (operator.equals("46003")) {
                    // 中国电信
                    setTextViewText(R.id.tv_operator_type, "中国电信");
                }
            }
        } else {
            number = SharedPreferencesUtils.getStringByKey(EzvizApplication.getApplication(), "network_operator_type");
            setTextViewText(R.id.tv_operator_type, number);
        }

    }
}
