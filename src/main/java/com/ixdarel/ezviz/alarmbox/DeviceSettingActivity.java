/*
 * Shows the settings screen for one alarm-box detector, which arrives as a JSON string in the
 * launching intent. It picks a picture by detector type and fills in the name, serial and online
 * state. Tapping the device row opens the rename screen for a result; onActivityResult then sends
 * the new name through CameraManager and, on success, updates the label and broadcasts a refresh
 * action. The delete row builds a confirmation dialog whose confirm button asks CameraManager to
 * delete the detector by its serial. Every widget lookup in initWidget needs the layout set by
 * setRootView.
 */
package com.ixdarel.ezviz.alarmbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.CameraNameChangeActivity;
import com.ixdarel.ezviz.saiying.CameraManager;
import com.ixdarel.ezviz.saiying.SaiyingCallback;
import com.ixdarel.ezviz.ui.dialogs.ConfirmDialog;
import com.videogo.open.R;
import com.videogo.openapi.bean.EZDetectorInfo;

public class DeviceSettingActivity extends BaseActivity {
	/**
	 * Parsed from the intent extra in initWidget, and every later handler reads its serial, so it
	 * must be set before any click or result arrives.
	 */
	private EZDetectorInfo ezDetectorInfo;

	private RelativeLayout rl_device;
	private ImageView iv_device_pic;
	private TextView tv_device_name;
	private TextView tv_device_offlineStatus;

	private RelativeLayout rl_setting;
	
	private RelativeLayout rl_linkage;
	private TextView tv_state;
	private TextView tv_linkage;

	private RelativeLayout rl_delete_detector;
	
	private void initWidget() {
		// parseObject turns the extra's JSON into the bean, and the getDetectorType call below
		// assumes both the extra and its type field are present.
		ezDetectorInfo = JSONObject.parseObject(getIntent().getStringExtra("com.videogo.EXTRA_DETECTOR_INFO"), 
				EZDetectorInfo.class);
		rl_device = (RelativeLayout) findViewById(R.id.rl_device);
		iv_device_pic = (ImageView) findViewById(R.id.iv_device_pic);
		tv_device_name = (TextView) findViewById(R.id.tv_device_name);
		tv_device_offlineStatus = (TextView) findViewById(R.id.tv_device_offlineStatus);
		rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
		rl_linkage = (RelativeLayout) findViewById(R.id.rl_linkage);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_linkage = (TextView) findViewById(R.id.tv_linkage);
		rl_delete_detector = (RelativeLayout) findViewById(R.id.rl_delete_detector);
		// A type string not matched by this chain leaves the image view showing whatever the
		// layout gave it.
		String detectorType = ezDetectorInfo.getDetectorType();
		if (detectorType.equals("fire")) {
			iv_device_pic.setImageResource(R.drawable.device_smoke);
		} else if (detectorType.equals("magnetometer")) {
			iv_device_pic.setImageResource(R.drawable.device_door);
		} else if (detectorType.equals("pir")) {
			iv_device_pic.setImageResource(R.drawable.device_infrared);
		} else if (detectorType.equals("telecontrol")) {
			iv_device_pic.setImageResource(R.drawable.device_remote);
		}else if (detectorType.equals("alertor")) {
			iv_device_pic.setImageResource(R.drawable.device_alertor);
		}else if(detectorType.equals("move_magnetometer")){
			iv_device_pic.setImageResource(R.drawable.device_move_magnetometer);
		}
		tv_device_name.setText(ezDetectorInfo.getDetectorTypeName());
		// The view named for offline status is given the serial, while the online state goes to
		// tv_state below.
		tv_device_offlineStatus.setText(ezDetectorInfo.getDetectorSerial());
		// Status 0 is shown as online; any other value is shown as not online.
		tv_state.setText(ezDetectorInfo.getOfflineStatus()==0? "在线" : "不在线");

		rl_device.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), CameraNameChangeActivity.class);
                Bundle bundle = new Bundle();
                ezDetectorInfo.getDetectorTypeName();
                bundle.putString("com.videogo.EXTRA_NAME", ezDetectorInfo.getDetectorTypeName());
                intent.putExtras(bundle);
                // Request code 0 is what onActivityResult checks before reading the returned name.
                startActivityForResult(intent, 0);
			}
		});
		rl_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rl_linkage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rl_delete_detector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteConfirmDialog();
			}
		});
		
	}

	private void initTitleBar() {
		setTitle("设置");
	}

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_device_setting);
	}

	@Override
	protected void initViews() {
		initWidget();
		initTitleBar();

	}

	private void modifyDeviceName(final String newName) {
		// The label is changed to newName only when data is true; the server message is toasted on
		// both paths.
		CameraManager.getInstance().setDeviceName(ezDetectorInfo.getDetectorSerial(), newName, new SaiyingCallback<Boolean>() {
			@Override
			public void complete(Boolean data, final int err, final String msg) {
				if (data) {
					toastMsg(msg);
					tv_device_name.setText(newName);
					// Sends the device-code action so receivers can reload their device data after
					// the rename.
					refreshBoundary("com.videogo.EXTRA_DEVICE_CODE");
				} else {
					toastMsg(msg);
				}
			}
		});
	}
	
	private void showDeleteConfirmDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(DeviceSettingActivity.this, "删除设备");
		final SaiyingCallback<Boolean> deleteHandler = new SaiyingCallback<Boolean>() {
			@Override
			public void complete(Boolean data, int err, String msg) {
				// Success needs both the ECAMERA_SUCCEED code and a true result; anything else
				// only toasts the message.
				if (err == CameraManager.ECAMERA_SUCCEED && data) {
					toastMsg("删除"+msg);
					// finish only schedules the close, so the refresh broadcast after it is still
					// sent.
					finish();
					refreshBoundary("com.videogo.EXTRA_DEVICE_CODE");
				} else {
					toastMsg(msg);
				}
			}
		};
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed before the delete request goes out, and the outcome
				// arrives in deleteHandler.
				CameraManager.getInstance().deleteAalrmBoxDevice(ezDetectorInfo.getDetectorSerial(), deleteHandler);
			}
		});
	}

	/**
	 * 更新主界面信息
	 */
	protected void refreshBoundary(String camerAction) {
		// The intent carries only an action and no extras, so receivers learn that something
		// changed but not what.
		Intent intent = new Intent();
		intent.setAction(camerAction);
		sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 with RESULT_OK is handled, and the new name is read from the
		// camera_change_name extra.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String newName = data.getStringExtra("camera_change_name");
			modifyDeviceName(newName);
		}
	}
}
