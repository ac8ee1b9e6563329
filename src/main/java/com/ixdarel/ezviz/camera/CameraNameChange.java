/*
 * Lets the user rename a camera, using the TitleBar widget in its own layout instead of the
 * BaseActivity title-bar helpers. It fills the text field from the "CameraName" extra. The
 * right-hand title button returns the trimmed new name to the caller as "camera_change_name" with
 * RESULT_OK, or shows a toast when the name is empty.
 */
package com.ixdarel.ezviz.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.TitleBar;

public class CameraNameChange extends BaseActivity {
    private EditText et_camername_change;
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_change_name_cremer);
    }
    /**
     * This TitleBar is the videogo widget type found in the layout, separate from the private
     * TitleBar that BaseActivity builds.
     */
    public TitleBar mTitleBar = null;
    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        mTitleBar=(TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("修改设备名称");
        et_camername_change=(EditText) findViewById(R.id.et_camername_change);
        Bundle bundle=getIntent().getExtras();
		// With null as the default, oldname is null when the extra is absent, and setText then
		// shows an empty field.
		String oldname=bundle.getString("CameraName", null);
		et_camername_change.setText(oldname);
		// Clicks on the field reach BaseActivity's onClick, which this class does not override.
		addClickListener(et_camername_change);
        mTitleBar.addBackButton(new View.OnClickListener() {  
			
			@Override
			public void onClick(View v) {
				// Finishes without setResult, so the caller gets RESULT_CANCELED and no name.
				CameraNameChange.this.finish();
			}
		});
    	mTitleBar.addRightButton(R.drawable.pp_bg_cb_uncheck, new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// Trimming makes input of only spaces count as empty; for example, "  " is
        		// rejected, while " Door " is returned as "Door".
        		String camera_change_name=et_camername_change.getText().toString().trim();
        		if(!TextUtils.isEmpty(camera_change_name)){
        			Intent intent=new Intent();
            		intent.putExtra("camera_change_name", camera_change_name);
            		CameraNameChange.this.setResult(RESULT_OK, intent);
        			CameraNameChange.this.finish();
        		}else {
					ToastUtil.toastMessage("修改名不可以为空");
				}
        		
        	}
        });
    }

}
