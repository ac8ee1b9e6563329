/*
 * ArrayAdapter of EZAlarmInfo that builds its own rows. Each row gets the alarm name, the text of
 * its AlarmType, the start time and an image. AlarmType chooses the image: the downloaded alarm
 * picture when the type has a camera, or else the type's own drawable.
 */
package com.ixdarel.ezviz.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.open.R;
import com.videogo.openapi.EZAlarmInfo;
import com.videogo.ui.message.AlarmType;

import java.util.List;

/**
 * 报警消息列表适配器: one row per alarm, in the order given, with the camera's name, the alarm's type,
 * time and picture (or the detector's icon when no camera took one).
 */
public class AlarmMessageListAdapter extends ArrayAdapter<EZAlarmInfo> {

	public AlarmMessageListAdapter(Context context) {
		// The layout id is passed to ArrayAdapter, but getView inflates and fills the rows itself,
		// so ArrayAdapter's default text binding is never used.
		super(context, R.layout.message_list_item);
	}

	public void add(List<EZAlarmInfo> list) {
		// Appends after the rows already held; nothing is cleared first.
		addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_list_item, parent, false);
		}
		EZAlarmInfo info = getItem(position);
		AlarmType type = AlarmType.getAlarmTypeById(info.getAlarmType());
		((TextView) convertView.findViewById(R.id.message_from)).setText(info.getAlarmName());
		((TextView) convertView.findViewById(R.id.message_type)).setText(type.getTextResId());
		((TextView) convertView.findViewById(R.id.message_time)).setText(info.getAlarmStart());
		ImageView image = (ImageView) convertView.findViewById(R.id.message_image);
		if (type.hasCamera()) {
			// The placeholder goes in first, so a recycled row does not keep showing the previous
			// alarm's picture while the new one loads.
			image.setImageResource(R.drawable.notify_bg);
			ImageLoader.getInstance().displayImage(info.getAlarmPicUrl(), image);
		} else {
			// A download still pending for this recycled view is cancelled, or on finishing it
			// would overwrite the detector icon.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageResource(type.getDrawableResId());
		}
		return convertView;
	}
}
