/*
 * Confirms sharing one camera with the phone number handed over by the previous screen. initViews
 * reads the camera and the phone number from the intent and shows the camera's picture. Pressing
 * 完成 runs next(), which sends a saveInvite request with fixed sharing settings while a wait dialog
 * blocks the screen. A non-empty "entity" in the reply opens a confirmation dialog that leads back
 * to MainActivity. An empty reply or a failed request only shows a toast.
 */
package com.ixdarel.ezviz.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.widget.WaitDialog;

import java.io.File;

public class ShareUserCameraEnsureActivity extends BaseActivity {

    /**
     * Parcelable camera read from the intent in initViews. next() takes its camera id for the
     * request.
     */
    private EZCameraInfo mCameraInfo;
    private WaitDialog mWaitDlg = null;
    private String editPhone;
    private ImageView iv_shareuser_friend;
    private MaterialDialog mMaterialDialog;
    private TimePicker timePicker;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_share_friend_ensure);
    }

    @Override
    protected void initViews() {
        setTitle("我的分享");
        showNextButton("完成");
        mMaterialDialog = new MaterialDialog(this);
        mWaitDlg = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // The dialog cannot be cancelled, so the screen stays blocked until a callback in next()
        // dismisses it. Both complete and failed do so.
        mWaitDlg.setCancelable(false);
        iv_shareuser_friend = (ImageView) findViewById(R.id.iv_shareuser_friend_ensure);
        mCameraInfo = this.getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        editPhone = getIntent().getStringExtra("login_phone");
        // Without camera info the image is never set, so the layout's default picture remains.
        if (mCameraInfo != null) {
            System.out.println("editPhone  mCameraInfo " + editPhone + mCameraInfo.getCameraId());
            setUserCameraInfo();
        }

    }

    /**
     * 初始化摄像头的图片 名称
     */
    protected void setUserCameraInfo() {
        String imageUri; // 图片路径
        // 首先判断快照是否存在，存在则优先加载快照，否则加载广场上下发的图片
        String snapshotPath = EzvizAPI.getInstance().getSnapshotPath(mCameraInfo.getCameraId());
        File snap = new File(snapshotPath);
        if (snap.exists()) {
            // 如果快照存在，优先加载手机上的图片
            imageUri = "file://" + snapshotPath;
        } else {
            imageUri = mCameraInfo.getPicUrl();
        }

        // An empty URI, or one ending in "homeDevice.jpeg", shows the notify_bg drawable instead.
        // For example, a picUrl ".../homeDevice.jpeg" with no snapshot file gives the placeholder.
        if (!TextUtils.isEmpty(imageUri) && !imageUri.endsWith("homeDevice.jpeg")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
            ImageLoader.getInstance().displayImage(imageUri, iv_shareuser_friend, options);
        } else {
            iv_shareuser_friend.setImageResource(R.drawable.notify_bg);
        }
    }

    @Override
    protected void next() {
        mWaitDlg.show();
        JSONObject paramObj = new JSONObject();
        // Only the token, the phone from initViews and the camera id vary. All the other fields
        // are fixed values sent on every share.
        paramObj.put("accessToken", EzvizApplication.getysAccessToken());
        paramObj.put("mobile", editPhone);
        paramObj.put("cameraId", mCameraInfo.getCameraId());
        paramObj.put("description", "saiying");
        paramObj.put("myDesc", "friend");
        paramObj.put("timerEnabled", "0");
        paramObj.put("timerPeriod", "0,1,2,3,4,5,6");
        paramObj.put("timerStart", "00:00");
        paramObj.put("timerEnd", "n00:00");
        paramObj.put("permission", "11");
        EzvizApplication.gethttpDataProvider().saveInvite(paramObj, new HttpResponseHandler() {

            @Override
            public void complete(JSONObject data) {
                mWaitDlg.dismiss();
                // 处理结果
                JSONObject obj = data.getJSONObject("entity");
                // Success means the "entity" object exists and has at least one key. A reply
                // without "entity" yields null and takes the failure toast.
                if (obj != null && !obj.isEmpty()) {
                    remindMaterialDialog();
                } else {
                    ToastUtil.toastMessage("分享给好友失败");
                }
            }

            @Override
            public void failed(int err, String reason) {
                mWaitDlg.dismiss();
                // Error code 7007 gets the "cannot share again" message. Any other code shows the
                // reason text from the handler.
                if (err == 7007) {
                    ToastUtil.toastMessage("不可以重复分享");
                } else {
                    ToastUtil.toastMessage("分享失败——" + reason);
                }
            }
        });
    }

    /**
     * Tapping outside cannot close the dialog, so the user has to press 确定. That opens
     * MainActivity and finishes this activity, ending the share flow.
     */
    private void remindMaterialDialog() {
        if (mMaterialDialog != null) {
            mMaterialDialog.setTitle("分享已发送").setMessage("分享成功！您的分享请求已发送给手机号为" + editPhone + "的用户").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                    Intent intent = new Intent(ShareUserCameraEnsureActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }).setCanceledOnTouchOutside(false).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mMaterialDialog.dismiss();
                }
            }).show();
        }
    }

}
