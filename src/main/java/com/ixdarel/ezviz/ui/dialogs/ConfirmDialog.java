/*
 * Wraps a plain Dialog as a two-button confirmation box with a title and optional content text.
 * The constructor shows the dialog at once, fills its window from the confirm layout, and wires
 * both buttons to a listener that only dismisses it. Callers replace either listener or the text
 * through the setters.
 */
package com.ixdarel.ezviz.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.open.R;

public class ConfirmDialog {
	private TextView mTitle;
	private TextView mContent;
	private Button mConfirm;
	private Button mCancel;
	private Dialog mDialog;
	private Window mWindow;
	private View.OnClickListener mOnClickListener;
	public ConfirmDialog(Context context, String title) {
		mDialog= new Dialog(context,R.style.dialog_trans);
		// The dialog is visible as soon as it is constructed; show() only re-displays it after a
		// dismiss.
		mDialog.show();
		mWindow= mDialog.getWindow();
		mWindow.setContentView(R.layout.dialog_confirm);
		mTitle= findViewById(R.id.dialog_confirm_title, TextView.class);
		mContent= findViewById(R.id.dialog_confirm_content, TextView.class);
		mConfirm= findViewById(R.id.dialog_confirm_confirm, Button.class);
		mCancel= findViewById(R.id.dialog_confirm_cancel, Button.class);
		mWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mOnClickListener= new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		};
		setCancelListener(mOnClickListener);
		setConfirmListener(mOnClickListener);
		setTitle(title);
	}
	
	@SuppressWarnings("unchecked")
	public <T>T findViewById(int id,Class<T> clazz){
		// Looks the id up in the dialog window and casts to the requested type unchecked, so a
		// wrong class fails only where the result is used.
		return (T)mWindow.findViewById(id);
	}
	public void setTitle(String title){
		// The null checks make each setter do nothing when the layout lacks the matching view.
		if(mTitle!=null){
			mTitle.setText(title);
		}
	}
	public void setContent(String content){
		if(mContent!=null){
			mContent.setText(content);
		}
	}
	public void setConfirmListener(View.OnClickListener listener){
		if(mConfirm!=null){
			mConfirm.setOnClickListener(listener);
		}
	}
	public void setCancelListener(View.OnClickListener listener){
		if(mCancel!=null){
			mCancel.setOnClickListener(listener);
		}
	}
	public void dismiss(){
		mDialog.dismiss();
	}
	
	public void show(){
		mDialog.show();
	}
}
