/*
 * Shows and edits the settings of one camera passed in through the launching Intent: its name,
 * motion detection (defence), video encryption, the Wi-Fi and storage labels, and device deletion.
 * Each change goes to the server through EZOpenSDK or CameraManager, off the main thread through
 * AsyncTask or handler callbacks. On success the activity updates its own views and the shared
 * mCameraInfo object, then broadcasts an action string so a camera list can refresh. Turning
 * encryption off takes two steps: a confirmation dialog requests an SMS code, then an input dialog
 * sends the entered code with the disable request. Renaming goes through CameraNameChangeActivity
 * and comes back through onActivityResult.
 */
package com.ixdarel.ezviz.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.CameraManager;
import com.ixdarel.ezviz.saiying.HttpMethod;
import com.ixdarel.ezviz.saiying.SaiyingCallback;
import com.ixdarel.ezviz.saiying.SaiyingHandler;
import com.ixdarel.ezviz.ui.dialogs.ConfirmDialog;
import com.ixdarel.ezviz.user.LoginActivity;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.hikvision.wifi.configuration.BaseUtil;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.ui.devicelist.AutoWifiNetConfigActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.WaitDialog;

public class CameraSettingActivity extends BaseActivity {

	// 定义解密菜单常量
	private static final int SHOW_DIALOG_SAFE_MODE = 0;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; this one builds the
	 * confirmation shown before encryption is disabled.
	 */
	private static final int SHOW_DIALOG_CLOSE_SAFE_MODE = 1;

	private View rl_camera_setting_names; // 摄像头名称修改
	private Intent intent;
	private TextView tv_cremerlist_name_change;
	private Bundle bundle;
	private RelativeLayout rl_wifi_connect;
	private Button tb_exercise_switch;// 活动检测开关
	private Button tb_encryption_switch;// 数据加解密开关
	/**
	 * Read from the launching Intent in initData. When it is null, neither switch gets a listener
	 * and the labels stay unset. The tasks write new defence and encrypt values into this object,
	 * so later clicks read the current state.
	 */
	private EZCameraInfo mCameraInfo = null;
	private CameraManager mCameraMgr = CameraManager.getInstance();
	private TextView tv_device_versions;
	private View rl_device_delete; // 删除设备
	private TextView tv_wifi_name;
	/**
	 * Set by the SMS dialog and sent with every encrypt-status request. An enable request sends
	 * whatever code was last entered, or null before any entry.
	 */
	private String mSmsCode;
	private TextView tv_storage_statue;
	/**
	 * Created in initData only when camera info exists; shown while a delete request runs and
	 * dismissed in its callback.
	 */
	private WaitDialog mWaitDlg = null;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_camera_setting);
	}

	@Override
	protected void initViews() {
		setTitle("设备设置");
		rl_camera_setting_names = findViewById(R.id.rl_camera_setting_names);
		tv_cremerlist_name_change = (TextView) findViewById(R.id.tv_cremerlist_name_change);
		rl_wifi_connect = (RelativeLayout) findViewById(R.id.rl_wifi_connect);
		tb_exercise_switch = (Button) findViewById(R.id.tb_exercise_switch);
		tb_encryption_switch = (Button) findViewById(R.id.tb_encryption_switch);
		tv_device_versions = (TextView) findViewById(R.id.tv_device_versions);
		rl_device_delete = findViewById(R.id.rl_device_delete);
		tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
		tv_storage_statue = (TextView) findViewById(R.id.tv_storage_statue);

		// Runs after every lookup above, because initData writes to these views.
		initData();
	}

	public void initData() {
		// 获取摄像头对象信息
		Intent intent = getIntent();
		if (intent != null) {
			mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		}
		// 各个监听
		addClickListener(rl_camera_setting_names);
		addClickListener(rl_wifi_connect);
		addClickListener(rl_device_delete);
		// 活动检测开关
		if (mCameraInfo != null) {
			// A defence value of 1 shows as selected; any other value shows as unselected.
			tb_exercise_switch.setSelected(mCameraInfo.getDefence() == 1 ? true : false);
			tb_exercise_switch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开活动检测
					refreshBoundary("com.ixdarel.fragment.CameraListFragment.update");
					// The task holds this same mCameraInfo object, so the defence flip in
					// onPostExecute is seen by the next click.
					UpdateDefenceTask task = new UpdateDefenceTask(mCameraInfo);
					task.execute();
				}
			});
		}

		// 数据加解密开关
		if (mCameraInfo != null) {
			tb_encryption_switch.setSelected(mCameraInfo.getEncryptStatus() == 1);
			tb_encryption_switch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the status at click time rather than at setup, because OpenEncryptTask
					// writes the new status back into mCameraInfo.
					if (mCameraInfo.getEncryptStatus() == 1) { // 关闭解密
						// Disabling needs a confirmation and an SMS code; enabling goes straight
						// to the task.
						showDialog(SHOW_DIALOG_CLOSE_SAFE_MODE);
						return;
					} else { // 开启解密
						openSafeMode();
					}
				}
			});

			if (mCameraInfo != null) {
				tv_cremerlist_name_change.setText(mCameraInfo.getCameraName());
				// The label shows the app package versionName from getDeviceVersin.
				tv_device_versions.setText("最新版v " + getDeviceVersin());
				// The built-in label appears only when external storage is not mounted and is
				// removable; every other combination shows the SD card label.
				if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
					tv_storage_statue.setText("内置存储卡");
				} else {
					tv_storage_statue.setText("SD卡");
				}
				mWaitDlg = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
				mWaitDlg.setCancelable(false);
			}
		}
	}

	/** 开启安全加密模式 */
	private void openSafeMode() {
		OpenEncryptTask task = new OpenEncryptTask();
		// true asks the SDK to enable encryption; the current mSmsCode is sent along with it.
		task.execute(true); // 开启解密
	}

	/** 关闭安全加密模式 */
	private void closeSafeMode() {
		// 定义发送短信线程
		Thread thr = new Thread(new Runnable() {

			@Override
			public void run() {
				// Requested on a separate thread so the UI thread does not wait on the SDK call.
				try {
					// 发送短消息
					EZOpenSDK.getInstance().getSmsCode(EZConstants.EZSMSType.EZSMSTypeOperate);
				} catch (BaseException e) {
					// A failed request is only logged. The code dialog still opens, because it is
					// shown without waiting for this thread.
					e.printStackTrace();
				}
			}
		});
		// 启动验证短信线程
		thr.start();
		// 返回验证码对话框
		openVideoEncryptDialog();
	}

	/**
	 * 视频加密对话框
	 */
	private void openVideoEncryptDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup smsVerifyView = (ViewGroup) inflater.inflate(R.layout.device_video_encrypt_dialog, null, true);
		final EditText etSmsCode = (EditText) smsVerifyView.findViewById(R.id.ez_sms_code_et);

		new AlertDialog.Builder(this).setTitle(R.string.ez_please_input_sms_code).setIcon(android.R.drawable.ic_dialog_info)
				.setView(smsVerifyView).setPositiveButton(R.string.ez_dialog_btn_disable_video_encrypt, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sms = null;
						// An empty entry sends nothing and just closes the dialog. A non-empty
						// code is stored in mSmsCode and sent with false, which asks for
						// encryption to be disabled.
						if (etSmsCode != null) {
							sms = etSmsCode.getEditableText().toString();
						}
						mSmsCode = sms;
						if (!TextUtils.isEmpty(mSmsCode)) {
							new OpenEncryptTask().execute(false);
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null.
		Dialog dialog = null;
		switch (id) {
		case SHOW_DIALOG_SAFE_MODE:
			// In this dialog the positive button is labelled cancel and does nothing, and the
			// negative button confirms and runs openSafeMode.
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setNegativeButton(R.string.certain, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openSafeMode();
				}
			});
			builder.setMessage(getString(R.string.detail_safe_btn_tip));
			dialog = builder.create();
			break;
		case SHOW_DIALOG_CLOSE_SAFE_MODE: {
			// Confirming runs closeSafeMode, which requests an SMS code and then asks the user to
			// enter it.
			AlertDialog.Builder updateWiFiBuilder = new AlertDialog.Builder(this).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					closeSafeMode();
				}
			});
			updateWiFiBuilder.setMessage(getString(R.string.detail_safe_close_btn_tip));
			dialog = updateWiFiBuilder.create();
			break;
		}
		default:
			break;
		}
		return dialog;
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// Handles the three rows registered through addClickListener in initData.
		switch (view.getId()) {
		// 摄像头名称修改
		case R.id.rl_camera_setting_names:
			intent = new Intent(getApplicationContext(), CameraNameChangeActivity.class);
			bundle = new Bundle();
			String cameraName = tv_cremerlist_name_change.getText().toString();
			bundle.putString("com.videogo.EXTRA_NAME", cameraName);
			intent.putExtras(bundle);
			// Request code 0 is matched in onActivityResult, which sends the returned name to the
			// server.
			startActivityForResult(intent, 0);
			break;
		// Wifi配置
		case R.id.rl_wifi_connect:
			Intent intent = new Intent(getApplicationContext(), AutoWifiNetConfigActivity.class);
			// Flag telling the Wi-Fi setup screen that it was opened from settings.
			intent.putExtra("FROMSETTING", true);
			startActivity(intent);
			break;
		// 删除设备
		case R.id.rl_device_delete:
			showDeleteConfirmDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 根据连接的类型设置相应的WIFI显示名
		if (ConnectionDetector.getConnectionType(this) != ConnectionDetector.WIFI) {
			tv_wifi_name.setText(R.string.unknow_ssid);
			showWifiRequiredDialog();
		} else {
			tv_wifi_name.setText(BaseUtil.getWifiSSID(this));
		}
	}

	/**
	 * 获取当前版本号
	 */
	private String getDeviceVersin() {
		// Stays empty if the package lookup fails.
		String deviceVersion = "";
		PackageManager pm = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
			deviceVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return deviceVersion;
	}

	/**
	 * 重新GetWIFI
	 */
	private void showWifiRequiredDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this, "设置WIFI");
		dialog.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// On SDK_INT above 10 this opens the general settings screen; on older versions it
				// opens wireless settings.
				if (Build.VERSION.SDK_INT > 10) {
					startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				} else {
					startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
			}
		});
		dialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContent("您的WIFI还没有配置好");
	}

	/**
	 * Sends the new name through CameraManager. The label changes only after the server reports
	 * success. Error code 10008 gets a message asking for an English name, and other codes are
	 * shown with the generic failure text.
	 */
	private void modifyCameraName(String name) {
		final String newName = name;
		SaiyingHandler modifyHandler = new SaiyingHandler() {
			@Override
			public void complete(HttpMethod method, String result) {
				if (method.succeed()) {
					toastMsg("修改成功");
					tv_cremerlist_name_change.setText(newName);
					refreshBoundary("com.ixdarel.fragment.CameraListFragment.refresh");// 发送广播更新.列表显示
				} else if (10008 == method.getCode()) {
					toastMsg("修改失败,名称请用英文！");
				} else {
					toastMsg("修改失败", method.getCode());
				}
			}
		};
		mCameraMgr.setCameraName(mCameraInfo, name, modifyHandler);
	}

	/**
	 * Asks for confirmation, then logs out through EzvizApplication and moves to LoginActivity.
	 */
	protected void exitLogin() {

		final MaterialDialog dialog = new MaterialDialog(CameraSettingActivity.this);
		dialog.setMessage("确定退出?").setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 退出登录
				EzvizApplication.loginout();
				ActivitySkipUtil.skipActivity(CameraSettingActivity.this, LoginActivity.class);
			}
		}).setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).show();
	}

	/** 删除设备确认对话框 */
	private void showDeleteConfirmDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this, "删除设备");
		// Reports success only when the error code equals ECAMERA_SUCCEED and the result is true;
		// the wait dialog is dismissed in both cases.
		final SaiyingCallback<Boolean> deleteHandler = new SaiyingCallback<Boolean>() {
			@Override
			public void complete(Boolean result, int errorCode, String errorMsg) {
				mWaitDlg.dismiss();
				if (errorCode == CameraManager.ECAMERA_SUCCEED.intValue() && result) {
					toastMsg("删除设备成功");
					refreshBoundary("com.ixdarel.fragment.CameraListFragment.refresh");
				} else {
					toastMsg("删除设备失败");
				}
			}
		};
		confirmDialog.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The prompt is dismissed and the wait dialog shown before the delete request,
				// which is sent by device id.
				confirmDialog.dismiss();
				mWaitDlg.show();

				if (mCameraInfo != null) {
					mCameraMgr.deleteDevice(mCameraInfo.getDeviceId(), deleteHandler);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the rename request returning RESULT_OK is handled; any other return leaves the name
		// unchanged.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			String name = data.getStringExtra("camera_change_name");
			// 更新设备名称显示
			modifyCameraName(name);
		}
	}

	/** 发送动态注册广播 */
	protected void refreshBoundary(String camerAction) {
		// Sends a broadcast with the given action and a fixed msg extra. The update action is sent
		// before the defence toggle, and the refresh action after renames, deletes and encryption
		// changes.
		Intent myIntent = new Intent();
		myIntent.setAction(camerAction);
		myIntent.putExtra("msg", "接收动态注册广播成功！");
		sendBroadcast(myIntent);
	}

	/* 手机布防任务 */
	private class UpdateDefenceTask extends AsyncTask<Void, Void, Boolean> {
		private EZCameraInfo mCamera;

		public UpdateDefenceTask(EZCameraInfo camera) {
			mCamera = camera;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays null when the network is unavailable, and onPostExecute treats null as
			// failure.
			Boolean ret = null;
			// 判断当前网络
			if (!ConnectionDetector.isNetworkAvailable(CameraSettingActivity.this)) {
				// 在主线程提示 (a toast from this worker thread would crash)
				runOnUiThread(new Runnable() {
					public void run() {
						toastMsg("网络异常,请检查您的网络!");
					}
				});
			} else {
				try {
					// 开启手机布防
					ret = EZOpenSDK.getInstance().setDefence((mCameraInfo.getDefence() == 0) ? true : false, mCameraInfo.getDeviceSerial());
				} catch (BaseException e) {
					e.printStackTrace();
					ret = false;
					e.getErrorCode();
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// 通过弹框提示建立结果
			final MaterialDialog mDialog = new MaterialDialog(CameraSettingActivity.this);
			mDialog.setTitle("活动检测提醒");
			// A null result (no network) and false both show the failure message.
			if ((result != null) && result) {
				// 手机布防成功
				mCamera.setDefence(mCamera.getDefence() == 0 ? 1 : 0);
				// The switch toggles from its own selected state rather than from the new defence
				// value.
				if (tb_exercise_switch.isSelected()) {
					tb_exercise_switch.setSelected(false);
					// 弹框提示内容
					mDialog.setMessage("活动检测提醒,关闭成功");
				} else {
					tb_exercise_switch.setSelected(true);
					mDialog.setMessage("活动检测提醒,开启成功");
				}
			} else {
				if (mCamera.getDefence() == 0) {
					mDialog.setMessage("开启失败，网络问题或设备不在线！");
				} else {
					mDialog.setMessage("开启失败，网络问题或设备不在线！");
				}
			}
			mDialog.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.show();
		}
	}

	/**
	 * Turns encryption on (true) or off (false) for mCameraInfo's device, with its own wait dialog
	 * shown from onPreExecute until onPostExecute. Success means the SDK call returned without a
	 * BaseException; otherwise the exception's code chooses the failure message.
	 */
	private class OpenEncryptTask extends AsyncTask<Boolean, Void, Boolean> {
		private int mErrorCode = 0;
		private boolean bAction;
		private Dialog mWaitDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mWaitDialog = new WaitDialog(CameraSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
			mWaitDialog.setCancelable(false);
			mWaitDialog.show();
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			boolean isEnableEncrypt = params[0];
			// Kept so that onPostExecute can apply the requested state to the switch and the
			// camera.
			bAction = isEnableEncrypt;
			try {
				EZOpenSDK.getInstance().setDeviceEncryptStatus(isEnableEncrypt, mCameraInfo.getDeviceSerial(), mSmsCode);
				return true;
			} catch (BaseException e) {
				mErrorCode = e.getErrorCode();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mWaitDialog.dismiss();
			if (result) {
				toastMsg(getString(R.string.encrypt_password_open_success));
				// The switch and stored status follow the requested action. For example,
				// execute(false) leaves the switch unselected and the status at 0.
				tb_encryption_switch.setSelected(bAction);
				mCameraInfo.setEncryptStatus(bAction ? 1 : 0);
				refreshBoundary("com.ixdarel.fragment.CameraListFragment.refresh");
			} else {
				switch (mErrorCode) {
				// Codes not listed here fall through to the generic failure message.
				case 20006:
					// 加解密服务连接网络异常
					toastMsg(getString(R.string.encrypt_password_open_fail_networkexception));
					break;
				case 20004:
				case 10002:
					toastMsg("很抱歉 再30分钟之内只能关闭视频加密一次  请稍后再试");
					break;
				default:
					// 加解密服务校验失败
					toastMsg(getString(R.string.encrypt_password_open_fail));
					break;
				}
			}
		}
	}

}
