/*
 * Base dialog that always shows the selector list layout; the layout argument is not used.
 */
package com.ixdarel.ezviz.ui.dialogs;

import android.content.Context;

import com.videogo.open.R;

public class ListSelectorDialog extends ETBaseDialog {

	public ListSelectorDialog(Context context, int layout) {
		super(context, R.layout.dialog_selector_list);

	}

}
