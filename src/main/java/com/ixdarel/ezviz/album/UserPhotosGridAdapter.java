/*
 * Binds album entries to a grid with sticky day headers. Each cell is sized square to the column
 * width and shows either the picture file through ImageLoader or a video's first-frame thumbnail
 * under a play mark. Header ids come from each entry's section, so entries with the same section
 * are grouped under one header that shows the day of the entry at that position.
 */
package com.ixdarel.ezviz.album;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarel.ezviz.camera.HistoryVideoEntry;
import com.ixdarel.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.open.R;

import java.util.List;

/**
 * 我的相册: square cells of the album's pictures and videos (a video shows its first frame under a
 * play mark), under the header of their day (the entry's section).
 */
public class UserPhotosGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	private LayoutInflater mInflater;
	private List<HistoryVideoEntry> mList;
	private GridView mGridView;

	public UserPhotosGridAdapter(Context context, List<HistoryVideoEntry> list, GridView gridView) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mGridView = gridView;
	}

	@Override
	public int getCount() {
		// The list must not be null; it is read on every call rather than copied.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell keeps its image and mark views in a holder set as its tag, so recycled cells
		// skip the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item, parent, false);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.videoMark = convertView.findViewById(R.id.matte_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 正方形的格子
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, mGridView.getColumnWidth()));
		HistoryVideoEntry entry = mList.get(position);
		// Cancels any load still pending for this recycled ImageView, so a slow earlier image
		// cannot land in a cell that now shows another entry.
		ImageLoader.getInstance().cancelDisplayTask(holder.photo);
		// An entry with an image path is a picture; any other entry is treated as a video and read
		// from its videoPath.
		if (entry.getImgPath() != null) {
			holder.videoMark.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("file://" + entry.getImgPath(), holder.photo);
		} else {
			holder.videoMark.setVisibility(View.VISIBLE);
			// The video thumbnail is decoded on the calling thread at MINI_KIND size each time the
			// cell is bound; nothing here caches it.
			holder.photo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(entry.getVideoPath(),
					MediaStore.Images.Thumbnails.MINI_KIND));
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The grid groups entries by this id, so equal sections share one header.
		return mList.get(position).getSection();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled header keeps its layout, and only its day text is set again from the
			// entry at this position.
			convertView = mInflater.inflate(R.layout.header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.time_text)).setText(mList.get(position).getTimeStr());
		return convertView;
	}

	private static class ViewHolder {
		ImageView photo;
		View videoMark;
	}
}
