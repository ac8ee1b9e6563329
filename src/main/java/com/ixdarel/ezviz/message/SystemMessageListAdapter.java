/*
 * Binds SystemMessage items to list rows. getView reuses the recycled row when one is given,
 * otherwise it inflates the layout resource passed to the constructor. It then fills the row's
 * title and summary text views from the item at that position.
 */
package com.ixdarel.ezviz.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.videogo.open.R;

/**
 * 消息列表适配器,每个item View对应一个SystemMessage
 *  
 */
public class SystemMessageListAdapter extends ArrayAdapter<SystemMessage> {

	private int mResource;
	private Context mContext;
	
	public SystemMessageListAdapter(Context context, int resource) {
		super(context, resource);
		
		mResource = resource;
		mContext = context;
	}
	
	/**
	 * Returns the recycled view unchanged; only when it is null is a new row inflated, with no
	 * parent.
	 */
	private View inflateView(View view) {
		if(view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(mResource, null);
		}
		return view;
	}
	
	protected void initView(View view, int position) {
		TextView titleView = (TextView) view.findViewById(R.id.system_message_title);
		TextView summaryView = (TextView) view.findViewById(R.id.system_message_summary);
		
		// Only the title and summary are shown; the id and date of the message are not used here.
		SystemMessage systemMsg = getItem(position);
		titleView.setText(systemMsg.getTitle());
		summaryView.setText(systemMsg.getSummary());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = inflateView(convertView);
		
		initView(view, position);
		
		return view;
	}
	
}
