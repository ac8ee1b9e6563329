/*
 * Renames a camera through the BaseActivity title bar instead of a widget of its own. The old name
 * comes from the "com.videogo.EXTRA_NAME" extra, and the title-bar next button triggers next(),
 * which checks the trimmed name and returns it to the caller.
 */
package com.ixdarel.ezviz.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;

public class CameraNameChangeActivity extends BaseActivity {
    private EditText et_camername_change;
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_change_name_cremer);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        setTitle("修改设备名称");
        et_camername_change=(EditText) findViewById(R.id.et_camername_change);
        Bundle bundle=getIntent().getExtras();
		// Only a non-null name is written into the field, so a missing extra leaves the layout's
		// default text.
		String oldname=bundle.getString("com.videogo.EXTRA_NAME");
		if(oldname!=null){
			et_camername_change.setText(oldname);
		}
		addClickListener(et_camername_change);
		// Goes through the shared listener, so tapping this button calls next() below.
		setNextButton(R.drawable.title_config_name_selector);
    }

    @Override
    protected void next() {

        // The trimmed name must be non-empty and at most 20 chars as counted by String.length. For
        // example, a 21-char name shows the length toast and the screen stays open, while "Door"
        // is returned as camera_change_name with RESULT_OK.
        String camera_change_name=et_camername_change.getText().toString().trim();

        if(TextUtils.isEmpty(camera_change_name)){
            ToastUtil.toastMessage("修改名不可以为空");
        }else if(camera_change_name.length() >20) {
            ToastUtil.toastMessage("修改名长度不可以超过20个字符");
        }else {
            Intent intent=new Intent();
            intent.putExtra("camera_change_name", camera_change_name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
