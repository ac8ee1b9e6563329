/*
 * Settings screen for one device, named by the serial in the intent extras. GetDeviceInfoTask
 * loads the EZDeviceInfo behind a wait dialog, stores it in ezDeviceInfo and on the application
 * object, and shows the device name. Renaming runs as a round trip: the name row starts
 * CameraNameChangeActivity for result, onActivityResult hands the returned name to
 * modifyDeviceName, and a successful CameraManager call updates the label and broadcasts a
 * refresh. Deleting goes through a ConfirmDialog, then CameraManager.deleteDevice, and on success
 * the screen finishes. Rename and delete both need ezDeviceInfo to have loaded; before that they
 * only toast a failure.
 */
package com.ixdarel.ezviz.alarmbox;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.CameraNameChangeActivity;
import com.ixdarel.ezviz.saiying.CameraManager;
import com.ixdarel.ezviz.saiying.SaiyingCallback;
import com.ixdarel.ezviz.ui.dialogs.ConfirmDialog;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.widget.WaitDialog;

/**
 * 设备设置
 */
public class AlarmBoxSettingActivity extends BaseActivity {

    /**
     * Stays null until GetDeviceInfoTask succeeds; rename and delete check it before calling
     * CameraManager.
     */
    private EZDeviceInfo ezDeviceInfo;
    private CameraManager mCameraMgr = CameraManager.getInstance();
    private ImageView iv_plan_new, iv_device_pic, iv_device_version_new;

    private TextView tv_wifi_name, tv_device_name, tv_device_version;

    private View a1_device_delete;

    private ToggleButton tb_plan, tb_offline_message;

    private RelativeLayout rl_plan_setting, rl_alarm_box, rl_alarm_sound, rl_wifi, rl_device_version, rl_offline_message, rl_device_transfer,
            rl_plan;

    private void initWidget() {
        String deviceSerial = getIntent().getExtras().getString("com.videogo.EXTRA_DEVICE_ID");
        if (deviceSerial != null) {
            // Started before tv_device_name is looked up below. onPostExecute runs on the main
            // thread after this method returns, so the view is assigned by then.
            new GetDeviceInfoTask().execute(deviceSerial);

        }
        rl_alarm_box = (RelativeLayout) findViewById(R.id.rl_alarm_box);

        rl_plan = (RelativeLayout) findViewById(R.id.rl_plan);

        rl_plan_setting = (RelativeLayout) findViewById(R.id.rl_plan_setting);
        rl_alarm_sound = (RelativeLayout) findViewById(R.id.rl_alarm_sound);
        rl_wifi = (RelativeLayout) findViewById(R.id.rl_wifi);
        rl_device_version = (RelativeLayout) findViewById(R.id.rl_device_version);
        rl_offline_message = (RelativeLayout) findViewById(R.id.rl_offline_message);
        rl_device_transfer = (RelativeLayout) findViewById(R.id.rl_device_transfer);

        iv_device_pic = (ImageView) findViewById(R.id.iv_device_pic);
        iv_plan_new = (ImageView) findViewById(R.id.iv_plan_new);
        iv_device_version_new = (ImageView) findViewById(R.id.iv_device_version_new);

        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        tv_device_version = (TextView) findViewById(R.id.tv_device_version);

        tb_plan = (ToggleButton) findViewById(R.id.tb_plan);
        tb_offline_message = (ToggleButton) findViewById(R.id.tb_offline_message);

        a1_device_delete = findViewById(R.id.a1_device_delete);

        // 布防计划点击事件
        rl_plan.setOnClickListener(onClickListener);
        // 布防计划设置
        rl_plan_setting.setOnClickListener(onClickListener);
        // 报警声音
        rl_alarm_sound.setOnClickListener(onClickListener);
        // wifi设置
        rl_wifi.setOnClickListener(onClickListener);
        // 版本信息
        rl_device_version.setOnClickListener(onClickListener);
        // 离线提醒
        rl_offline_message.setOnClickListener(onClickListener);
        // 转让设备
        rl_device_transfer.setOnClickListener(onClickListener);

        a1_device_delete.setOnClickListener(onClickListener);

        // Both toggles share one listener, which acts only when the source is tb_plan.
        tb_plan.setOnCheckedChangeListener(ToggleButtonListener);

        tb_offline_message.setOnCheckedChangeListener(ToggleButtonListener);
        rl_alarm_box.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CameraNameChangeActivity.class);
                Bundle bundle = new Bundle();
                // The current label text becomes the starting name. Before the device info loads,
                // this is whatever text the layout sets.
                String cameraName = tv_device_name.getText().toString();
                bundle.putString("com.videogo.EXTRA_NAME", cameraName);
                intent.putExtras(bundle);

                // Request code 0 is the value onActivityResult checks for before it renames.
                startActivityForResult(intent, 0);
            }
        });
    }

    private void initTitleBar() {
        setTitle("设置");
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_alarm_box_setting);
    }

    @Override
    protected void initViews() {
        initWidget();
        initTitleBar();
    }

    CompoundButton.OnCheckedChangeListener ToggleButtonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            // Checking tb_plan shows the plan-setting row and unchecking hides it;
            // tb_offline_message changes nothing here.
            if (v.getId() == tb_plan.getId()) {
                if (isChecked) {
                    rl_plan_setting.setVisibility(View.VISIBLE);
                } else {
                    rl_plan_setting.setVisibility(View.GONE);
                }
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked id is compared against each registered view in turn. Only the delete
            // view, which opens the confirm dialog, and the alarm-sound row, which opens
            // AlarmSoundActivity, lead to an action here.
            int viewId = v.getId();
            if (viewId == a1_device_delete.getId()) {
                showDeleteConfirmDialog();
            }
            if (viewId == rl_plan.getId()) {

            }
            if (viewId == rl_plan_setting.getId()) {
            }
            if (viewId == rl_alarm_sound.getId()) {
                ActivitySkipUtil.skipActivity(AlarmBoxSettingActivity.this, AlarmSoundActivity.class);
            }
            if (viewId == rl_wifi.getId()) {

            }
            if (viewId == rl_device_version.getId()) {

            }
            if (viewId == rl_offline_message.getId()) {

            }
            if (viewId == rl_device_transfer.getId()) {

            }
        }
    };

    /**
     * 显示删除设备确认对话框
     */
    private void showDeleteConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, "删除设备");

        // A delete counts as successful only when err equals ECAMERA_SUCCEED and data is true; any
        // other combination toasts a failure.
        final int succeed = CameraManager.ECAMERA_SUCCEED;

        final SaiyingCallback<Boolean> deleteHandler = new SaiyingCallback<Boolean>() {
            @Override
            public void complete(Boolean data, int err, String msg) {
                // 删除成功
                if (err == succeed && data) {
                    toastMsg("删除设备成功");
                    // finish() only schedules the close, so the broadcast on the next line is
                    // still sent and the camera list can refresh.
                    finish();
                    // 刷新监控界面
                    refreshBoundary("com.ixdarel.fragment.CameraListFragment.refresh");
                } else {
                    toastMsg("删除设备失败");
                }
            }
        };

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the null check, so it closes even when the delete
                // is refused for lack of device info.
                dialog.dismiss();
                if (ezDeviceInfo == null) {
                    toastMsg("删除设备失败");
                    return;
                }
                // 删除设备
                mCameraMgr.deleteDevice(ezDeviceInfo.getDeviceId(), deleteHandler);
            }
        });
    }

    private void modifyDeviceName(final String newName) {
        if (ezDeviceInfo == null) {
            toastMsg("修改失败");
            return;
        }
        // Renaming addresses the device by serial, while deletion uses getDeviceId().
        mCameraMgr.setDeviceName(ezDeviceInfo.getDeviceSerial(), newName, new SaiyingCallback<Boolean>() {
            @Override
            public void complete(Boolean data, int err, String msg) {
                // Unlike the delete callback, success here depends on data alone; err is not
                // checked.
                if (data) {
                    toastMsg("修改成功");
                    tv_device_name.setText(newName);
                    refreshBoundary("com.ixdarel.fragment.CameraListFragment.refresh");
                } else {
                    toastMsg("修改失败");
                }
            }
        });
    }

    /**
     * Sends a bare broadcast carrying only the given action. Both callers pass the camera-list
     * refresh action.
     */
    protected void refreshBoundary(String camerAction) {
        Intent intent = new Intent();
        intent.setAction(camerAction);
        this.sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code skips the rename. The new name is read from
        // the "camera_change_name" extra.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String newName = data.getStringExtra("camera_change_name");
            this.modifyDeviceName(newName);
        }
    }

    private class GetDeviceInfoTask extends AsyncTask<String, Void, EZDeviceInfo> {
        private Dialog mWaitDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user; onPostExecute dismisses it whether or
            // not the lookup succeeded.
            mWaitDialog = new WaitDialog(AlarmBoxSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected EZDeviceInfo doInBackground(String... params) {
            String deviceSerial = params[0];
            EZDeviceInfo result = null;
            try {
                result = EZOpenSDK.getInstance().getDeviceInfoBySerial(deviceSerial);
            } catch (BaseException e) {
            }
            // A BaseException turns into a null result, which leaves ezDeviceInfo unset and the
            // name label unchanged.
            return result;
        }

        @Override
        protected void onPostExecute(EZDeviceInfo result) {
            super.onPostExecute(result);
            mWaitDialog.dismiss();
            if (result != null) {

                ezDeviceInfo = result;
                tv_device_name.setText(ezDeviceInfo.getDeviceName());

                // The loaded info is also stored on the application object, in addition to this
                // screen's field.
                EzvizApplication.getApplication().setEZDeviceInfo(result);

            }
        }
    }

}
