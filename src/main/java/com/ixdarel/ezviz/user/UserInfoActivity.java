/*
 * Shows the signed-in user's profile and lets it be edited. initViews loads the profile from the
 * server through getUserInfo. setUserInfo then fills the screen, keeps the nickname, real name and
 * email in fields, and stores the JSON in EzvizApplication. Text fields are edited in
 * UserInfoEditActivity under request codes 2, 3 and 4, and a successful return reloads the
 * profile. The avatar goes through PictureSelectDialog: its camera, gallery and crop results
 * arrive in onActivityResult, uploadFile sends the cropped bitmap, and modifyUserHeader saves the
 * returned URL. back() reports RESULT_OK to the caller only after an avatar change has succeeded.
 */
package com.ixdarel.ezviz.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.ui.dialogs.PictureSelectDialog;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.ixdarel.ezviz.utils.http.UploadFileProvider;
import com.videogo.open.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.widget.WaitDialog;

public class UserInfoActivity extends BaseActivity{
	private ImageView ivUserHead;
	private WaitDialog loadDialog;// 等待加载对话框
	/**
	 * Created on the first avatar tap and reused afterwards; onActivityResult relies on it for the
	 * camera, gallery and crop steps.
	 */
	private PictureSelectDialog dialog = null;
	/**
	 * Set only after a new avatar URL has been saved on the server; back() turns it into
	 * RESULT_OK.
	 */
	private boolean isModify = false;
	// 昵称，真实姓名，邮箱
	private String userName, name, email;
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_user_info);
	}

	@Override
	protected void initViews() {
		setTitle("用户资料");
		ivUserHead = (ImageView) findViewById(R.id.iv_user_head);
		addClickListener(R.id.layout_user_head);
		addClickListener(R.id.iv_user_head);
		addClickListener(R.id.layout_user_nick_name);
		addClickListener(R.id.layout_user_name);
		addClickListener(R.id.layout_user_email);
		addClickListener(R.id.layout_user_modify_password);
		// The profile load starts as soon as the views exist, so every entry to this screen
		// queries the server.
		getUserInfo();
	}
	/**
	 * 获取用户信息
	 */
	protected void getUserInfo(){
		JSONObject paramObj = new JSONObject();
		// Spaces are removed from the stored phone, so "138 0000 0000" is sent as "13800000000".
		paramObj.put("phone", EzvizApplication.getUserPhone().replace(" ", ""));
		// The wait dialog is created once and shared with uploadFile and modifyUserHeader.
		if (loadDialog == null) {
			loadDialog = new WaitDialog(this);
		}
		loadDialog.show();
		EzvizApplication.gethttpDataProvider().getUserInfo(paramObj,new HttpResponseHandler(){

			@Override
			public void failed(int err, String reason) {
				loadDialog.dismiss();
				ToastUtil.toastMessage("获取用户信息失败"+reason);
				// Without a profile the screen has nothing to show, so a failed request closes it.
				finish();
			}

			@Override
			public void complete(JSONObject data) {
				loadDialog.dismiss();
				JSONObject obj = data.getJSONObject("entity");
				
				// A missing or empty entity is treated as an expired login and also closes the
				// screen.
				if (obj != null && !obj.isEmpty()) {
					setUserInfo(obj);
				}else {
					ToastUtil.toastMessage("获取用户信息失败，重新登录");
					finish();
				}
			}
			
		});
	}
	/**
	 * 设置用户信息
	 * @param obj
	 */
	protected void setUserInfo(JSONObject obj){
		setTextViewText(R.id.tv_user_phone, obj.getString("phone"));
		userName = obj.getString("userName");
		// Empty values leave the layout's existing text in place instead of blanking it.
		if (!TextUtils.isEmpty(userName)) {
			setTextViewText(R.id.tv_user_nick_name, userName);
		}
		name = obj.getString("name");
		if(!TextUtils.isEmpty(name)){
			setTextViewText(R.id.tv_user_name, name);
		}
		email = obj.getString("email");
		if (!TextUtils.isEmpty(email)) {
			setTextViewText(R.id.tv_user_email, email);
		}
		String url = obj.getString("faceImg");
		if (!TextUtils.isEmpty(url)) {
			// The avatar is cached in memory and on disk, and EXIF orientation is applied so that
			// rotated photos appear upright.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();

			ImageLoader.getInstance().displayImage(url, ivUserHead, options);
		}
		// The same JSON object is stored app-wide, so other screens see the refreshed profile.
		EzvizApplication.setUserInfo(obj);
	}
	/**
	 * 设置用户头像
	 */
	private void setUserHead() {
		if (null == dialog) {
			dialog = new PictureSelectDialog(UserInfoActivity.this);
		}
		dialog.show();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_user_head:
		case R.id.iv_user_head:
			setUserHead();
			break;
		case R.id.layout_user_nick_name:
			// Each edit passes the current value and an item type (1 nickname, 0 real name, 2
			// email). UserInfoEditActivity uses that type to pick its hint, title and validation,
			// and the request codes 3, 2 and 4 are matched in onActivityResult.
			Bundle nickNameBundle = new Bundle();
			nickNameBundle.putString("user_info_edit_string", userName);
			nickNameBundle.putInt("user_info_edit_item", 1);
			ActivitySkipUtil.skipActivityForResult(UserInfoActivity.this, UserInfoEditActivity.class, 3, nickNameBundle);
			break;
		case R.id.layout_user_name:
			Bundle nameBundle = new Bundle();
			nameBundle.putString("user_info_edit_string", name);
			nameBundle.putInt("user_info_edit_item", 0);
			ActivitySkipUtil.skipActivityForResult(UserInfoActivity.this, UserInfoEditActivity.class, 2, nameBundle);
			break;
		case R.id.layout_user_email:
			Bundle emailBundle = new Bundle();
			emailBundle.putString("user_info_edit_string", email);
			emailBundle.putInt("user_info_edit_item", 2);
			ActivitySkipUtil.skipActivityForResult(UserInfoActivity.this, UserInfoEditActivity.class, 4, emailBundle);
			break;
		case R.id.layout_user_modify_password:
			ActivitySkipUtil.skipActivity(UserInfoActivity.this, UserPasswordModifyActivity.class);
			break;
		default:
			break;
		}
	}
	protected void modifyUserHeader(String url){
		JSONObject paramObj = new JSONObject();
		paramObj.put("phone", EzvizApplication.getUserPhone());
		paramObj.put("faceImg", url);
		EzvizApplication.getApplication();
		// The wait dialog shown by uploadFile stays up through this second request and is
		// dismissed by whichever callback runs.
		EzvizApplication.gethttpDataProvider().modifyUserInfo(paramObj, new HttpResponseHandler() {
			
			@Override
			public void failed(int err, String reason) {
				loadDialog.dismiss();
				ToastUtil.toastMessage("上传图片失败");
			}
			
			@Override
			public void complete(JSONObject data) {
				loadDialog.dismiss();
				// Marks the change for back() and reloads the profile so the new avatar URL is
				// displayed.
				isModify = true;
				ToastUtil.toastMessage("上传图片成功");
				getUserInfo();
			}
		});
	}
	/**
	 * Uploads the cropped avatar bitmap, and a null bitmap only shows a toast. The reply lists the
	 * uploaded files, and only the first entry's url is passed on to modifyUserHeader.
	 */
	protected void uploadFile(Bitmap bitmap){
		if (bitmap != null) {
			if (loadDialog == null) {
				loadDialog = new WaitDialog(this);
			}
			loadDialog.show();
			UploadFileProvider.uploadFile(this,bitmap,new HttpResponseHandler(){

				@Override
				public void failed(int err, String reason) {
					loadDialog.dismiss();
					ToastUtil.toastMessage("上传图片失败");
				}

				@Override
				public void complete(JSONObject data) {
					System.out.println("图片地址:" + data.toJSONString());
					JSONArray jsonArray = data.getJSONArray("files");
					// For a reply such as {"files":[{"url":"x"}]} the avatar URL becomes "x";
					// later entries are ignored.
					if (jsonArray != null && jsonArray.size() > 0) {
						JSONObject object = jsonArray.getJSONObject(0);
						String url = object.getString("url");
						if(!TextUtils.isEmpty(url)){
							//modify user header
							modifyUserHeader(url);
						}else{
							ToastUtil.toastMessage("上传图片失败");
						}
					}
				}});
		}else{
			ToastUtil.toastMessage("获取图片失败");
		}
	}
	@Override
	protected void back(){
		// Only an avatar change sets isModify; text edits made from this screen do not.
		if(isModify){
			setResult(RESULT_OK);
		}
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Codes 2 to 4 come back from UserInfoEditActivity; 512 to 514 are the photo steps started
		// through PictureSelectDialog.
		switch (requestCode) {
			case 2://修改用户真实姓名
			case 3://修改用户昵称
			case 4://修改邮箱
				if(resultCode == RESULT_OK){
					getUserInfo();
				}
				break;
			case 512://拍照
				// The camera step is accepted only when it returns OK with no intent, and the
				// dialog then crops the captured picture.
				if (null == intent && resultCode == RESULT_OK) {
					dialog.shearPictures();
				}
				break;
			case 513://从相册选择
				if (null != intent) {
					Uri uri = intent.getData();
					dialog.shearPictures(uri);
				}
				break;
			case 514://裁剪完成
				if (null != intent) {
					dialog.dismiss();
					// The crop result carries the bitmap in the "data" extra.
					Bitmap bitmap = intent.getParcelableExtra("data");
					if(bitmap!=null){
						uploadFile(bitmap);
						if(resultCode == RESULT_OK){
							getUserInfo();
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
