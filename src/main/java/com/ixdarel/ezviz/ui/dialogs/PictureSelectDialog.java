/*
 * Offers take-photo, pick-photo and cancel choices in a MaterialDialog and hands the chosen action
 * to PhotoUtil. Each button closes the dialog after acting. The crop methods pass straight through
 * to the same PhotoUtil instance.
 */
package com.ixdarel.ezviz.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.ixdarel.ezviz.camera.MaterialDialog;
import com.ixdarel.ezviz.utils.PhotoUtil;
import com.videogo.open.R;

public class PictureSelectDialog implements View.OnClickListener {

	private PhotoUtil photoUtil;
	private MaterialDialog dialog = null;
	
	

	@SuppressLint("InflateParams")
	private void initViews(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_picture_select, null, false);
		view.findViewById(R.id.bt_take_picture).setOnClickListener(this);
		view.findViewById(R.id.bt_select_picture).setOnClickListener(this);
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);

		dialog.setContentView(view);

	}

	public PictureSelectDialog(Context context) {
		// The dialog must exist before initViews, which sets its content view.
		dialog = new MaterialDialog(context);
		photoUtil = new PhotoUtil(context);
		initViews(context);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * 裁剪照片
	 * 
	 * @param uri
	 */
	public void shearPictures(Uri uri) {
		photoUtil.shearPictures(uri);
	}

	public void shearPictures() {
		photoUtil.shearPictures();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.bt_cancel:
			// Each handled button dismisses the dialog after starting its action; any other id
			// falls through without effect.
			dialog.dismiss();
			break;
		case R.id.bt_take_picture://拍照

			photoUtil.takePhoto();
			dialog.dismiss();
			break;
		case R.id.bt_select_picture://选择照片
			photoUtil.selectPhoto();
			dialog.dismiss();
			break;
		}

	}

}
