/*
 * Edits one profile field (real name, nickname or email), chosen by the "user_info_edit_item"
 * extra (0, 1 or 2) that UserInfoActivity sends along with the current value in
 * "user_info_edit_string". setViews fits the hint, title and tip to that type. next() validates
 * the text and sends only that field together with the user's phone. On success it returns
 * RESULT_OK so the caller reloads the profile.
 */
package com.ixdarel.ezviz.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户信息编辑界面
 */
public class UserInfoEditActivity extends BaseActivity{
    private EditText editText;
    private TextView editTip;
    /**
     * Stays -1 when no extras arrive, in which case setViews is never called.
     */
    private int editType = -1;
    private String editStr;
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_user_info_edit);
	}

	@Override
	protected void initViews() {
		editText = (EditText) findViewById(R.id.et_text);
		editTip = (TextView) findViewById(R.id.tv_edit_tip);
		setLeftButton(R.drawable.common_title_cancel_selector);
		setNextButton(R.drawable.common_title_confirm_selector);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			editType = bundle.getInt("user_info_edit_item");
			editStr = bundle.getString("user_info_edit_string");
			setViews(editType,editStr);
		}
	}
	/**
	 * 设置编辑框内容
	 * @param type
	 * @param editStr
	 */
	private void setViews(int type,String editStr){
		if (type == 0) {
			editText.setHint("请输入姓名");
			setTitle("修改真实姓名");
		}else if (type == 1) {
			editText.setHint("昵称在2~12个字之间");
			setTitle("昵称");
			editTip.setText("简洁好听的名字可以更容易让你的朋友记住你~");
		}else if (type == 2) {
			editText.setHint("请输入邮箱地址");
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);// 输入文本模式 type: email address
			setTitle("邮箱");
			editTip.setText("请输入您的常用邮箱地址");
		}
		editText.setText(editStr);
	}
	
	@Override
	protected void next(){
		String value = editText.getText().toString();
		JSONObject params = new JSONObject();
		params.put("phone", EzvizApplication.getApplication().getUserPhone());
		// Name and nickname must be 2 to 12 characters as counted by String.length, so "张" (1) or
		// a 13-character string is rejected and nothing is sent.
		if (editType == 0 && !TextUtils.isEmpty(value)) {//姓名
			if (value.length() < 2 || value.length() > 12) {
				ToastUtil.toastMessage("真实姓名为2-12个字符,请输入有效值!");
				return;
			}
			params.put("name", value);
		}else if (editType == 1 && !TextUtils.isEmpty(value)) {//昵称
			if(value.length()<2 || value.length()>12){
				ToastUtil.toastMessage("昵称为2-12个字符,请输入有效的昵称!");
				return;
			}
			params.put("userName", value);
		}else if (editType == 2 && !TextUtils.isEmpty(value)) {//邮箱
			Pattern pattern = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher matcher = pattern.matcher(value);
			if(!matcher.matches()){
				ToastUtil.toastMessage("邮箱地址不合法,请输入合法的邮箱地址!");
				return;
			}
			params.put("email", value);
		}else if(TextUtils.isEmpty(value)){
			ToastUtil.toastMessage("请输入有效值");
			return;
		}
		final WaitDialog dialog = new WaitDialog(this,1);
		dialog.show();
		EzvizApplication.gethttpDataProvider().modifyUserInfo(params, new HttpResponseHandler() {
			
			@Override
			public void failed(int err, String reason) {
				dialog.dismiss();
				ToastUtil.toastMessage("修改用户信息失败");
			}
			
			@Override
			public void complete(JSONObject data) {
				dialog.dismiss();
				ToastUtil.toastMessage("修改用户信息成功");
				// RESULT_OK is set only after the server accepts the change, which tells
				// UserInfoActivity to reload.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
