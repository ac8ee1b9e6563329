/*
 * Non-cancelable loading dialog. initWidget, run by the base onCreate, sets the tip text and
 * starts the loading animation on the image. The layout argument is not used.
 */
package com.ixdarel.ezviz.ui.dialogs;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.open.R;

public class Loading_Dialog extends ETBaseDialog {

	private TextView tipTextView;

	public Loading_Dialog(Context context, int layout) {
		super(context, R.layout.dilog_loading);
		// The back key cannot close it, so the caller must dismiss it.
		setCancelable(false);
	}

	@Override
	protected void initWidget() {
		ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
		tipTextView = (TextView) findViewById(R.id.tipTextView);
		tipTextView.setText("正在登陆...");
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				getContext(), R.anim.loading_dialog);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
	}

}
