/*
 * Changes the login password. next() checks the old password, then the new password, then the
 * confirmation, and on the first problem it shows a toast and moves focus to that field. Once
 * every check passes it sends the phone with the old and new passwords through modifyUserInfo. The
 * screen then closes with RESULT_OK unless the server rejects the old password.
 */
package com.ixdarel.ezviz.user;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

/**
 * 修改用户登录密码界面
 */
public class UserPasswordModifyActivity extends BaseActivity{
	/**
	 * Holds the new password from the most recent next() call.
	 */
	String newPassword;
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_modify_password);
	}

	@Override
	protected void initViews() {
		setTitle("修改密码");
		setLeftButton(R.drawable.common_title_cancel_selector);
		setNextButton(R.drawable.common_title_confirm_selector);
	}
	/**
	 * 修改密码
	 */
	@Override
	protected void next() {
		EditText oldPad =(EditText) findViewById(R.id.et_old_password);
		EditText newPad =(EditText) findViewById(R.id.et_new_password);
		EditText newConPad =(EditText) findViewById(R.id.et_new_confirm_password);
		String oldPassword = getTextViewText(R.id.et_old_password);
		newPassword = getTextViewText(R.id.et_new_password);
		String newConfirmPassword = getTextViewText(R.id.et_new_confirm_password);
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtil.toastMessage("原密码不能为空");
			// Focusable is forced on before requestFocus so that the field can actually take
			// focus.
			oldPad.setFocusable(true);
			oldPad.setFocusableInTouchMode(true);
			oldPad.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.toastMessage("请输入有效的新密码");
			newPad.setFocusable(true);
			newPad.setFocusableInTouchMode(true);
			newPad.requestFocus();
			return;
		}else if(newPassword.length()<6 || newPassword.length()>16){
			ToastUtil.toastMessage("新密码为6-16位,请输入有效的密码!");
			newPad.setFocusable(true);
			newPad.setFocusableInTouchMode(true);
			newPad.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(newConfirmPassword)) {
			ToastUtil.toastMessage("请输入确认密码");
			newConPad.setFocusable(true);
			newConPad.setFocusableInTouchMode(true);
			newConPad.requestFocus();
			return;
		}
		// Exact, case-sensitive comparison; the confirmation was already checked for emptiness, so
		// this gives its own message.
		if(!newPassword.equals(newConfirmPassword)){
			ToastUtil.toastMessage("两次输入的新密码不一致");
			newConPad.setFocusable(true);
			newConPad.setFocusableInTouchMode(true);
			newConPad.requestFocus();
			return;
		}
		JSONObject paramObj = new JSONObject();
		paramObj.put("phone", EzvizApplication.getUserPhone());
		paramObj.put("passwd", oldPassword);
		paramObj.put("passwdNew", newPassword);
		final WaitDialog dialog = new WaitDialog(this);
		dialog.show();
		EzvizApplication.gethttpDataProvider().modifyUserInfo(paramObj, new HttpResponseHandler() {
			
			@Override
			public void failed(int err, String reason) {
				dialog.dismiss();
				ToastUtil.toastMessage("修改密码失败");
			}
			
			@Override
			public void complete(JSONObject data) {
				dialog.dismiss();
				// A successful reply can still carry errCode 10001, which this screen reports as a
				// wrong old password; the screen stays open so the user can retry.
				if (data.getIntValue("errCode") == 10001) {
					toastMsg("原密码输入有误,请重新校验");
				}else {
					ToastUtil.toastMessage("修改密码成功");
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
