package com.ixdarel.ezviz.message;

import android.content.Context;

import com.videogo.widget.WaitDialog;

/**
 * Process-wide non-cancelable wait dialog. It is bound to the Context of the first caller, which
 * later calls from other screens keep using.
 */
public class PendingDialog extends WaitDialog{
	private static PendingDialog instance;
	
	private PendingDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
	}

	public static PendingDialog getInstance(Context context) {
		if (instance == null) {
			instance = new PendingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		}
		
		return instance;
	}
	
	@Override
	public void show() {
		// Dismissing first means that calling show while the dialog is already visible restarts it
		// instead of stacking it.
		this.dismiss();
		super.show();
	}
	
}
