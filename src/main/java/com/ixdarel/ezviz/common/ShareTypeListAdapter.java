/*
 * Shows the category list for the share popup: each JSON category is wrapped in a CheckWrapper,
 * and addAll(JSONArray) replaces the whole list. getView reuses or inflates a row and binds it
 * through initView, which sets the name and check marker and reports taps with the row's position
 * to the one OnSelectedListener.
 */
package com.ixdarel.ezviz.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.videogo.open.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTypeListAdapter extends ArrayAdapter<CheckWrapper<JSONObject>> {
	public interface OnSelectedListener {
		public abstract void onSelected(View view, int position);
	}
	
	private OnSelectedListener mOnSelectedListener;
	private Context mListContext;
	/**
	 * Row layout inflated by inflateView.
	 */
	private int mListResource;

	public ShareTypeListAdapter(Context context, int resource) {
		// Passes 0 as the layout to the superclass because getView inflates rows itself from
		// mListResource.
		super(context, 0, new ArrayList<CheckWrapper<JSONObject>>());
		mListContext = context;
		mListResource = resource;
	}
	
	public void setOnSelectedListener(OnSelectedListener listener) {
		this.mOnSelectedListener = listener;
	}

	/**
	 * Inflates a new row only when the list has no recycled one to reuse.
	 */
	private View inflateView(View convertView) {
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(mListContext);
			convertView = layoutInflater.inflate(mListResource, null);
		}
		return convertView;
	}

	@SuppressLint("NewApi")
	protected void addAll(JSONArray items) {
		if (items != null) {
			clear();
			List<CheckWrapper<JSONObject>> addItems = new ArrayList<CheckWrapper<JSONObject>>();
			for (Object item : items) {
				CheckWrapper<JSONObject> wrapper = new CheckWrapper<JSONObject>();
				wrapper.setData((JSONObject) item);
				addItems.add(wrapper);
			}
			
			addAll(addItems);
			notifyDataSetChanged();
		}
	}

	/**
	 * Binds one row: the check marker follows the wrapper's checked flag, the text is the
	 * category's channelName, and taps on the text report the position.
	 */
	protected void initView(View view, int position) {
		TextView shareType = (TextView) view
				.findViewById(R.id.share_square_value);
		if (shareType != null) {
			CheckWrapper<JSONObject> checkWrapper = getItem(position);
			
			View checked = view.findViewById(R.id.share_square_checked);
			// A checked row is set back to VISIBLE, so a recycled row hidden earlier shows again.
			if (!checkWrapper.checked) {
				checked.setVisibility(View.GONE);
			} else {
				checked.setVisibility(View.VISIBLE);
			}
			
			// The position is stored in the tag on every bind because rows are recycled; the click
			// listener reads it back so the callback gets the current row.
			shareType.setTag(position);
			String channelName = checkWrapper.getData().getString("channelName");
			shareType.setText(channelName);
		}
		
		shareType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onSelected(v, (Integer) v.getTag());
				}
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflateView(convertView);
		initView(view, position);
		return view;
	}
}
