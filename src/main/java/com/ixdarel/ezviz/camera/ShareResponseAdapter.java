/*
 * Adapter that renders each share invitation as a row with a snapshot image, a line naming the
 * sharer's mobile, and accept and refuse buttons. It holds the caller's list by reference, so
 * items the owner appends appear after notifyDataSetChanged. Both buttons use one shared
 * View.OnClickListener that reads the row position from the button tag and forwards to the
 * registered OnClickListener, picking the callback by button id.
 */
package com.ixdarel.ezviz.camera;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class ShareResponseAdapter extends BaseAdapter {
	private Context context;
	private List<ShareResponseEntry> cameraShareEntryList;
	private OnClickListener mListener;

	public ShareResponseAdapter() {
		super();
	}

	public ShareResponseAdapter(Context context, List<ShareResponseEntry> cameraShareEntryList) {
		super();
		this.context = context;
		this.cameraShareEntryList = cameraShareEntryList;
	}

	public static interface OnClickListener {
		void onRefuseShare(BaseAdapter adapter, View view, int position);

		void onAcceptShare(BaseAdapter adapter, View view, int position);
	}

	public void setOnClickListener(OnClickListener l) {
		this.mListener = l;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, which the no-argument constructor leaves in place.
		return cameraShareEntryList != null ? cameraShareEntryList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders; the owner indexes its own list with the
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final HolderView holder;
		// Recycled rows reuse the HolderView stored in the view tag, so inflation and findViewById
		// run once per created row.
		if (view == null) {
			holder = new HolderView();
			view = View.inflate(context, R.layout.activity_response_adapter, null);
			holder.iv_share_response = (ImageView) view.findViewById(R.id.iv_share_response);
			holder.tv_share_response_remind = (TextView) view.findViewById(R.id.tv_share_response_remind);
			holder.bt_share_response_accept = (Button) view.findViewById(R.id.bt_share_response_accept);
			holder.bt_share_response_refuse = (Button) view.findViewById(R.id.bt_share_response_refuse);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}

		// Tags are set on every bind because recycled buttons would otherwise still carry an
		// earlier row's position.
		holder.bt_share_response_accept.setTag(position);
		holder.bt_share_response_refuse.setTag(position);

		final ShareResponseEntry info = cameraShareEntryList.get(position);
		if (info != null) {
			holder.tv_share_response_remind.setText(info.getMobile() + "的设备分享给您了");
			EzvizAPI ezvizAPI = EzvizAPI.getInstance();
			String path = ezvizAPI.getSnapshotPath(info.getCameraId());
			String url = "";
			File f = new File(path);
			if (f.exists()) {
				url = "file://" + path;
			} else {
				url = info.getPicPath();
			}
			// An empty URL skips loading, so the ImageView keeps whatever it currently shows.
			if (!TextUtils.isEmpty(url)) {
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true).build();
				ImageLoader.getInstance().displayImage(url, holder.iv_share_response, options);
			}
			// 分享相机点击接口
			holder.bt_share_response_accept.setOnClickListener(mOnClickListener);
			holder.bt_share_response_refuse.setOnClickListener(mOnClickListener);
		}

		return view;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are ignored until setOnClickListener registers a listener.
			if (mListener == null) {
				return;
			}
			// The Integer tag was set in getView for this row.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.bt_share_response_refuse:
				mListener.onRefuseShare(ShareResponseAdapter.this, v, position);
				break;
			case R.id.bt_share_response_accept:
				mListener.onAcceptShare(ShareResponseAdapter.this, v, position);
				break;
			default:
				break;
			}
		}
	};

	class HolderView {
		ImageView iv_share_response;
		TextView tv_share_response_remind;
		Button bt_share_response_accept;
		Button bt_share_response_refuse;
	}

}
