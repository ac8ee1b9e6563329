/*
 * A dialog showing the wait_dialog layout, by default in the platform's translucent theme without
 * a title bar.
 */
package com.videogo.widget;

import android.app.Dialog;
import android.content.Context;

import com.videogo.open.R;

/**
 * 等待对话框
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.wait_dialog);
    }
}
