/*
 * Shows a list of strings and marks with a drawable at the end any row whose text equals the
 * current selection. setSelectedText changes that selection and redraws the list.
 */
package com.ixdarel.ezviz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.open.R;

import java.util.List;

public class TextSelectAdapter extends BaseAdapter {
	private Context context;
	private List<String> datas;
	/**
	 * When this is null, no row is marked. Matching uses equals, so duplicate strings are all
	 * marked.
	 */
	private String selected;
	
	public TextSelectAdapter(Context context,String selectedText,List<String> datas){
		this.context = context;
		this.datas = datas;
		this.selected = selectedText;
	}
	
	/**
	 * notifyDataSetChanged rebinds the visible rows so the mark moves to the new text.
	 */
	public void setSelectedText(String text){
		this.selected = text;
		notifyDataSetChanged();
	}
	
	public String getSelectedText(){
		return this.selected;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The relative drawable setter needs API 17, so the NewApi lint warning is suppressed.
	 */
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if(convertView==null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_text_selector_item, parent,false);
			holderView.textView = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
			
		}
		Drawable drawable = context.getResources().getDrawable(R.drawable.selected);
		String text = datas.get(position);
		holderView.textView.setText(text);
		if(selected!=null&&selected.equals(text)){
			holderView.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
		}else{
			// Cleared on every bind, because a recycled view may still carry the mark from another
			// row.
			holderView.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
		}
		return convertView;
	}
	
	private class HolderView{
		TextView textView;
	}

}
