/*
 * Builder-style wrapper around a Dialog made from layout_materialdialog. The constructor looks up
 * the title, message, content container and both buttons once. Each setter changes one of them and
 * returns this, so the calls can be chained before show(). The title and each button are made
 * visible only by their own setter; show and dismiss go straight to the wrapped Dialog.
 */
package com.ixdarel.ezviz.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.open.R;

/**
 * 提示对话框: a title, a message (or a view in its place) and up to two buttons, each shown once set.
 */
public class MaterialDialog {

	private Dialog mDialog;
	private TextView mTitle;
	private TextView mMessage;
	private ViewGroup mContentView;
	private Button mPositiveButton;
	private Button mNegativeButton;

	public MaterialDialog(Context context) {
		// The dialog uses the CustomDialogStyle theme, and its views exist as soon as
		// setContentView returns, so the lookups below are valid.
		mDialog = new Dialog(context, R.style.CustomDialogStyle);
		mDialog.setContentView(R.layout.layout_materialdialog);
		mTitle = (TextView) mDialog.findViewById(R.id.title);
		mMessage = (TextView) mDialog.findViewById(R.id.message);
		mContentView = (ViewGroup) mDialog.findViewById(R.id.message_content_view);
		mPositiveButton = (Button) mDialog.findViewById(R.id.btn_positive);
		mNegativeButton = (Button) mDialog.findViewById(R.id.btn_negative);
	}

	public MaterialDialog setTitle(String title) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public MaterialDialog setMessage(String message) {
		mMessage.setText(message);
		return this;
	}

	/**
	 * 用自定义视图替换消息
	 */
	public MaterialDialog setContentView(View view) {
		// Clearing first means a second call replaces the custom view instead of adding another
		// one beside it.
		mContentView.removeAllViews();
		mContentView.addView(view);
		return this;
	}

	public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
		// Both buttons go through the one setButton helper, so they are set up the same way.
		return setButton(mPositiveButton, text, listener);
	}

	public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(mNegativeButton, text, listener);
	}

	private MaterialDialog setButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		// The listener replaces any earlier one, and the button does not dismiss the dialog by
		// itself; a listener that should close it has to call dismiss().
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * The listener runs however the dialog closes, whether a listener calls dismiss(), the user
	 * cancels, or the user touches outside.
	 */
	public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mDialog.setOnDismissListener(listener);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
