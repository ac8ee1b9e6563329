/*
 * List adapter that renders each ShareResponseEntry as a single row showing its mobile number. It
 * holds the caller's list by reference, so the owning activity changes that list in place and
 * calls notifyDataSetChanged to update the rows. Row views are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.ixdarel.ezviz.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.open.R;

import java.util.List;

public class CancelShareAdapter extends BaseAdapter{

	private Context mContext;
	 List<ShareResponseEntry> cancelShareListInfo ;
	
	
	public CancelShareAdapter(Context context,List<ShareResponseEntry> list){
		this.mContext = context;
		this.cancelShareListInfo = list;
	}
	@Override
	public int getCount() {
		return cancelShareListInfo != null ? cancelShareListInfo.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_cancel_share_friend_adapter, parent, false);
			holder.cancelNameTv = (TextView) convertView.findViewById(R.id.tv_cancel_share_adapter);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the entry straight from the shared list by position; callers use the list directly
		// rather than getItem.
		holder.cancelNameTv.setText(cancelShareListInfo.get(position).getMobile());
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView cancelNameTv;
		
	}
}
