/*
 * Supplies the list rows for cameras the user has shared. Each row shows the camera name, fixed
 * share-target and share-period texts, and a thumbnail. getView inflates a row only when no
 * recycled view is passed in, and keeps its child views in a ViewHolder stored as the row's tag so
 * recycled rows skip the lookups. The thumbnail comes from the camera's local snapshot file when
 * one exists, otherwise from its picture URL, and is loaded through the shared ImageLoader.
 */
package com.ixdarel.ezviz.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class UserShareCameraAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, not copied, so the rows follow the list as it stands; a null list gives
	 * zero rows.
	 */
	List<CameraInfo> cameraListInfo;

	public UserShareCameraAdapter(Context context,
			List<CameraInfo> cameraListInfo) {
		this.mContext = context;
		this.cameraListInfo = cameraListInfo;
	}

	@Override
	public int getCount() {
		return cameraListInfo != null ? cameraListInfo.size() : 0;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.carmeralist_user_share_item_news, parent, false);

			holder.cameraIv = (ImageView) convertView
					.findViewById(R.id.camera_img);
			holder.cameraNameTv = (TextView) convertView
					.findViewById(R.id.tv_user_share_name);

			holder.share_time = (TextView) convertView
					.findViewById(R.id.share_time);
			holder.share_to = (TextView) convertView
					.findViewById(R.id.share_to);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For a null entry the row's views are left untouched, so a recycled row keeps what it
		// showed before.
		CameraInfo cameraInfo = cameraListInfo.get(position);

		if (cameraInfo != null) {
			holder.share_to.setText("分享至朋友");
			holder.share_time.setText("时间段：无限制");
			holder.cameraNameTv
					.setText(cameraListInfo.get(position).getCameraName());
			
			String temp = EzvizAPI.getInstance().getSnapshotPath(cameraInfo.getCameraId());
			String uri = "";
			if(new File(temp).exists()){
				uri = "file://" + temp;
			}else{
				uri = cameraInfo.getPicUrl();
			}
				// An empty URI or one ending in the default device picture name falls back to the
				// bundled drawable, so a recycled image view is always reset.
				if (!TextUtils.isEmpty(uri) && !uri.endsWith("homeDevice.jpeg")) {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.cacheOnDisk(true)// 使用二级缓存，先缓存在内存，再在本地
							.considerExifParams(true).build();
					ImageLoader.getInstance().displayImage(uri, holder.cameraIv,
							options);
				} else {
					holder.cameraIv.setImageResource(R.drawable.notify_bg);
				}
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView cameraIv;
		public TextView cameraNameTv;
		 
		public TextView share_time;
		public TextView share_to;
	}

}
