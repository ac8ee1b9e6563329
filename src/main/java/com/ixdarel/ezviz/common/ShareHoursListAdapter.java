/*
 * List adapter for the share duration picker: it holds the hour values -1 through 12, fourteen
 * rows in all, shows -1 as the permanent label and every other value as a number of hours, and
 * reports taps through an OnSelectedListener with the row position, which the caller turns back
 * into hours through getItem.
 */
package com.ixdarel.ezviz.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.videogo.open.R;

import java.util.ArrayList;

public class ShareHoursListAdapter extends ArrayAdapter<Integer> {
	private int mListResource;
	private Context mListContext;
	private OnSelectedListener mOnSelectedListener;

	public interface OnSelectedListener {
		void onSelected(View listItem, int itemPosition);
	}

	public ShareHoursListAdapter(Context context, int resource) {
		super(context, 0, new ArrayList<Integer>());
		// Position p ends up holding p - 1, so positions 0 to 13 hold -1 to 12.
		for (int i = -1; i < 13; i++) {
			add(i);
		}
		mListContext = context;
		mListResource = resource;
	}

	public void setOnSelectedListener(OnSelectedListener l) {
		mOnSelectedListener = l;
	}

	private View inflateView(View convertView) {
		// Reuses a recycled row when one is given, otherwise inflates the layout passed to the
		// constructor.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mListContext);
			convertView = inflater.inflate(mListResource, null);
		}
		return convertView;
	}

	protected void initView(View convertView, int position) {
		TextView hourSelect = (TextView) convertView
				.findViewById(R.id.share_square_value);
		if (hourSelect != null) {
			Integer timeHour = getItem(position);
			if (timeHour == -1){
				hourSelect.setText("永久");
			} else {
				hourSelect.setText(timeHour + "小时");
			}
			// The tag holds the position and the click listener is set again on every bind, so a
			// recycled view reports the row it now shows.
			hourSelect.setTag(position);
		}
		hourSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onSelected(v,
							(Integer) v.getTag());
				}
			}

		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View originView = inflateView(convertView);
		initView(originView, position);
		return originView;
	}
}
