package com.ixdarel.ezviz.message;

import android.content.Context;

import com.videogo.widget.WaitDialog;

/**
 * Process-wide non-cancelable wait dialog. It is bound to the Context of the latest caller and is
 * created again when a call comes from a different Context.
 */
public class PendingDialog extends WaitDialog{
	private static PendingDialog instance;
	
	private final Context ownerContext;
	
	private PendingDialog(Context context, int theme) {
		super(context, theme);
		ownerContext = context;
		setCancelable(false);
	}

	public static PendingDialog getInstance(Context context) {
		if (instance == null || instance.ownerContext != context) {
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
