/*
 * Shows a list of detector info objects as rows with a type icon, a type name and an online or
 * offline label, reusing row views through a tagged holder.
 */
package com.ixdarel.ezviz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.open.R;
import com.videogo.openapi.bean.EZDetectorInfo;

public class DetectorAdapter extends ArrayAdapter<EZDetectorInfo>
{

	private Context mContext;

	public DetectorAdapter(Context context)
	{
		// Resource id 0 is passed because getView inflates device_list_item itself instead of
		// leaving that to ArrayAdapter.
		super(context, 0);
		mContext = context;
	}

	/**
	 * 探测器列表项，复用convertView并通过ViewHolder缓存子控件
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// New rows are inflated and get a holder as their tag, while recycled rows return their
		// holder from the tag, so the findViewById lookups run once per row view.
		if (null == convertView)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, parent, false);
			viewHolder.iv_device_pic = (ImageView) convertView.findViewById(R.id.iv_device_pic);
			viewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			viewHolder.tv_device_offlineStatus = (TextView) convertView.findViewById(R.id.tv_device_offlineStatus);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EZDetectorInfo ezDetectorInfo = getItem(position);
		String detectorType = ezDetectorInfo.getDetectorType();

		// Types are matched by exact string; any other type leaves the image untouched, so a
		// recycled row keeps the picture it had.
		if (detectorType.equals("fire"))
		{
			viewHolder.iv_device_pic.setImageResource(R.drawable.device_smoke);
		}
		else if (detectorType.equals("magnetometer"))
		{
			viewHolder.iv_device_pic.setImageResource(R.drawable.device_door);
		}
		else if (detectorType.equals("pir"))
		{
			viewHolder.iv_device_pic.setImageResource(R.drawable.device_infrared);
		}
		else if (detectorType.equals("telecontrol"))
		{
			viewHolder.iv_device_pic.setImageResource(R.drawable.device_remote);
		}
		else if (detectorType.equals("alertor"))
		{
			viewHolder.iv_device_pic.setImageResource(R.drawable.device_alertor);
		}
		else if (detectorType.equals("move_magnetometer"))
		{
			viewHolder.iv_device_pic.setImageResource(R.drawable.device_move_magnetometer);
		}

		String detectorTypeName = ezDetectorInfo.getDetectorTypeName();
		// A null name leaves the text the view already holds.
		if (null != detectorTypeName)
		{
			viewHolder.tv_device_name.setText(detectorTypeName);
		}
		// A status of 0 means online; any other value shows the offline text.
		viewHolder.tv_device_offlineStatus.setText(ezDetectorInfo.getOfflineStatus() == 0 ? "在线" : "不在线");

		return convertView;
	}

	/**
	 * Holds the child views looked up once for each inflated row.
	 */
	class ViewHolder
	{
		ImageView iv_device_pic;
		TextView tv_device_name;
		TextView tv_device_state;
		TextView tv_device_offlineStatus;
	}
}
