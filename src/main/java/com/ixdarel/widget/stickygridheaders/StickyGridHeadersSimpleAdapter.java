package com.ixdarel.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items come in sections: consecutive items with the same header id share one
 * header.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	/**
	 * Gives the section of the item at position; only neighbouring items with equal ids fall under
	 * one header.
	 */
	long getHeaderId(int position);

	/**
	 * The header of the section that the item at position opens.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
