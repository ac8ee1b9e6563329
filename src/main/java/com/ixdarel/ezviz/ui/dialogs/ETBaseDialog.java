/*
 * Base for the dialogs here. The constructors build a title-less, focusable window with a
 * background and content inflated from a layout id. onCreate then calls setDialogWindowAttrs
 * followed by initWidget, which subclasses override to adjust the window and bind views. Clicks on
 * views registered with this dialog are forwarded to the listener field when it is set.
 */
package com.ixdarel.ezviz.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.videogo.open.R;

public abstract class ETBaseDialog extends Dialog implements android.view.View.OnClickListener {
	protected Context context = null;
	protected Window window = null;
	protected View.OnClickListener listener;

	public ETBaseDialog(Context context, int layout) {
		super(context, R.style.CustomDialogStyle);
		this.context = context;
		// Must come before setContentView, because the window rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = getWindow();
		// Clearing these flags lets the dialog take focus and show the soft keyboard for input
		// fields.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setBackgroundDrawableResource(R.drawable.bg_normal_dialog_window);
		View view = getLayoutInflater().inflate(layout, null);
		setContentView(view);

	}

	/**
	 * 使用指定主题和背景资源创建对话框
	 *
	 * @param context
	 */
	public ETBaseDialog(Context context, int layout, int style, int backres) {
		super(context, style);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		window = getWindow();

		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// A backres of zero or less keeps the style's own background.
		if (backres > 0) {
			window.setBackgroundDrawableResource(backres);
		}
		View view = getLayoutInflater().inflate(layout, null);
		setContentView(view);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogWindowAttrs();
		initWidget();
	}

	protected void setDialogWindowAttrs() {
	};

	protected void initWidget() {
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

}
