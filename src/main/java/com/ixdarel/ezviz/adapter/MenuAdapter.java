/*
 * Turns each TitleMenuItem into one TextView row for the title bar's popup menu, with its text and
 * its left and right icons. A null item list counts as an empty menu.
 */
package com.ixdarel.ezviz.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.util.Utils;
import com.videogo.widget.TitleMenuItem;

import java.util.List;

/**
 * 标题栏弹出菜单适配器: one line of text (with its icons) per menu item
 */
public class MenuAdapter extends BaseAdapter
{
	private Context mContext;
	private List<TitleMenuItem> mItems;

	public MenuAdapter(Context context, List<TitleMenuItem> items)
	{
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount()
	{
		// A null list gives zero rows, so the list never asks getItem or getView for a position in
		// that case.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Any recycled view passed in was made by this adapter, so the cast holds. Padding,
		// gravity and white text are set only when the view is created, while text and icons are
		// set on every call because a recycled row still shows its previous item.
		TextView textView = (TextView) convertView;
		if (textView == null)
		{
			textView = new TextView(mContext);
			int padding = Utils.dip2px(mContext, 10);
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(0xffffffff);
		}
		TitleMenuItem item = mItems.get(position);
		textView.setText(item.getText());
		textView.setCompoundDrawablesWithIntrinsicBounds(item.getLeftIcon(), null, item.getRightIcon(), null);
		return textView;
	}
}
