/*
 * Screen for sharing one camera: it shows the camera's snapshot, takes a friend's phone number and
 * asks the server whether that number is registered. The camera arrives as a parcelable extra and
 * is shown by setUserCameraInfo. next, which overrides the base activity's hook, reads the number
 * and calls judgeUserRegister; a non-empty entity passes the phone and camera on to
 * ShareUserCameraEnsureActivity and finishes, otherwise a not-registered dialog is shown.
 */
package com.ixdarel.ezviz.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.PhoneNumberFormatInputUtil;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ShareUserCameraActivity extends BaseActivity {

	private EditText et_sharefriend_phone; // 填写好友注册的手机号码
	private ImageView iv_shareuser_friend; // 分享摄像头的默认页

	/**
	 * Wraps the phone EditText; getPhoneNumber supplies the number that next sends.
	 */
	private PhoneNumberFormatInputUtil phoneNumberUtil = null;
	private MaterialDialog mMaterialDialog;
	private EZCameraInfo mCameraInfo; // 分享的摄像头信息
	/**
	 * Kept in a field so skipActivity can forward the number that passed the server check.
	 */
	private String phone;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_share_friend);
	}

	@Override
	protected void initViews() {
		setTitle("分享");
		setBackButton();
		showNextButton("下一步");
		et_sharefriend_phone = (EditText) findViewById(R.id.et_sharefriend_phone);
		iv_shareuser_friend = (ImageView) findViewById(R.id.iv_shareuser_friend);

		// 初始化电话号码输入工具类
		phoneNumberUtil = new PhoneNumberFormatInputUtil(et_sharefriend_phone);
		// 初始化Dialog
		mMaterialDialog = new MaterialDialog(this);
		// 获取显示分享的摄像头
		mCameraInfo = (EZCameraInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		// 显示分享摄像头的信息
		if (mCameraInfo != null) {
			// 显示设备的照片
			setUserCameraInfo();
		}
	}

	// 显示摄像头的照片默认的照片是首页大图
	protected void setUserCameraInfo() {
		EzvizAPI ezvizAPI = EzvizAPI.getInstance();
		String path = ezvizAPI.getSnapshotPath(mCameraInfo.getCameraId());
		String url = "";
		File f = new File(path);
		if (f.exists()) {
			url = "file://" + path;
		} else {
			url = mCameraInfo.getPicUrl();
		}
		// A URL ending in homeDevice.jpeg is treated like no picture, so the notify_bg drawable is
		// shown instead.
		if (!TextUtils.isEmpty(url) && !url.endsWith("homeDevice.jpeg")) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
			ImageLoader.getInstance().displayImage(url, iv_shareuser_friend, options);
		} else {
			iv_shareuser_friend.setImageResource(R.drawable.notify_bg);
		}
	}

	@Override
	protected void next() {
		phone = phoneNumberUtil.getPhoneNumber();
		// An empty number stops here with a toast and no request is sent.
		if (phone.equals("") || phone == null) {
			toastMsg("用户分享的手机号码不可以为空");
		} else {
			// 去检验用户是否是是否符合分享条件
			JSONObject paramObj = new JSONObject();
			paramObj.put("phone", phone);
			EzvizApplication.gethttpDataProvider().judgeUserRegister(paramObj, new HttpResponseHandler() {

				@Override
				public void failed(int err, String reason) {
					ToastUtil.toastMessage("获取用户信息转态失败");
				}

				@Override
				public void complete(JSONObject data) {
					JSONObject object = data.getJSONObject("entity");
					// A missing or empty entity means the number is not registered, so sharing
					// stops at the dialog.
					if (object == null || object.isEmpty()) {
						// 提示赛赢没有注册
						remindMaterialDialog();
					} else {
						// 跳转到分享设备的界面
						skipActivity();
					}

				}
			});
		}
	}

	// 跳转到下一个Activity
	private void skipActivity() {
		Intent intent = new Intent(ShareUserCameraActivity.this, ShareUserCameraEnsureActivity.class);
		intent.putExtra("login_phone", phone);
		intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
		startActivity(intent);
		// Finishing removes this screen, so back from the ensure screen does not return here.
		finish();
	}

	/**
	 * @Title: remindMaterialDialog
	 * @Description: 提示用户没有注册Dialog
	 * @return void 返回类型
	 */
	private void remindMaterialDialog() {
		if (mMaterialDialog != null) {
			mMaterialDialog.setTitle("分享失败").setMessage("很抱歉,该用户并没有注册赛萤,不能分享给该用户").setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirm only closes the dialog, leaving the user here to edit the number.
					mMaterialDialog.dismiss();
				}
			}).setCanceledOnTouchOutside(false).setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			}).show();
		}
	}

}
