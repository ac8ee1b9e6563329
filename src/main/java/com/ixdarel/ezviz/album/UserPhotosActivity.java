/*
 * Shows a grid of .jpg and .mp4 files found under a "VideoGo" folder on each storage volume,
 * grouped under headers by each entry's time string, together with the total free space. Each
 * onStart cancels any running scan, empties the shared list and starts a FindPhotoTask. The task
 * scans and sorts on a background thread into its own list. On the UI thread it then copies that
 * list into historyVideos, numbers the sections and refreshes the adapter. Tapping an item passes
 * only its grid position.
 */
package com.ixdarel.ezviz.album;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.HistoryVideoEntry;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.ixdarel.ezviz.utils.FileUtils;
import com.ixdarel.ezviz.utils.HistoryComparator;
import com.ixdarel.ezviz.utils.StoragePathUtils;
import com.ixdarel.ezviz.utils.Storages;
import com.ixdarel.widget.stickygridheaders.StickyGridHeadersGridView;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**   
 * 我的相册界面
 * @Description: 我的相册界面
 * @Type UserPhotosActivity
 */
public class UserPhotosActivity extends BaseActivity {

	//界面控件
	private WaitDialog mWaitDlg = null;
	private List<Storages> paths;
	/**
	 * Static and shared with the adapter; initViews replaces it with a new empty list.
	 */
	public static List<HistoryVideoEntry>  historyVideos;
	private LinearLayout ll_no_photo;
	private StickyGridHeadersGridView mGridView;
	private UserPhotosGridAdapter adapter;
	private FindPhotoTask mTask;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_user_photos);
	}

	@Override
	protected void initViews() {
		setTitle("我的相册");
		setBackButton();
		//获取机器存储路径
		paths = StoragePathUtils.getStorageInfo(this);
		historyVideos = new ArrayList<HistoryVideoEntry>();
		ll_no_photo = (LinearLayout) findViewById(R.id.ll_no_photo);
		ll_no_photo.setVisibility(View.GONE);
		mWaitDlg = new WaitDialog(UserPhotosActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		mWaitDlg.setCancelable(false);
		mGridView = (StickyGridHeadersGridView) findViewById(R.id.gv_photos);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setVisibility(View.VISIBLE);
		adapter = new UserPhotosGridAdapter(this,
				historyVideos,
				mGridView);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(itemClickLintener);
	}

	AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Bundle data = new Bundle();
			data.putInt("position", position);
			ActivitySkipUtil.skipActivity(UserPhotosActivity.this, BrowsePhotoActivity.class, data);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Cleared on the UI thread; the task scans into its own list and refills this one on the UI
		// thread. The adapter holds this same list.
		if (mTask != null) {
			// cancel(false) does not interrupt the scan, but a cancelled AsyncTask calls
			// onCancelled instead of onPostExecute, so its results never reach the list.
			mTask.cancel(false);
		}
		historyVideos.clear();
		adapter.notifyDataSetChanged();
		mTask = new FindPhotoTask();
		mTask.execute();
	}

	/**
	 * 设置表头的信息，相同时间的条目归入同一分组
	 */
	protected void setSectionHeader() {
		// Sections are numbered from 1 in order of first appearance, and equal time strings share
		// a number: times A, A, B, A give 1, 1, 2, 1.
		Map<String, Integer> sectionMap = new HashMap<String, Integer>();
		int section = 1;
		ListIterator<HistoryVideoEntry> it = historyVideos.listIterator();
		while (it.hasNext()) {
			HistoryVideoEntry mGridItem = it.next();
			String ym = mGridItem.getTimeStr();

			if (!sectionMap.containsKey(ym)) {
				mGridItem.setSection(section);
				sectionMap.put(ym, section);
				section++;
			} else {
				mGridItem.setSection(sectionMap.get(ym));
			}
		}
	}

	/**
	 * 设置表头的信息，相同时间的条目归入同一分组
	 * 
	 * @param historyVideos
	 */
	protected void setSectionHeaderID(List<HistoryVideoEntry> historyVideos) {
		// Same numbering as setSectionHeader, applied to the list passed in; the parameter hides
		// the static field.
		Map<String, Integer> sectionMap = new HashMap<String, Integer>();
		int section = 1;
		ListIterator<HistoryVideoEntry> it = historyVideos.listIterator();
		while (it.hasNext()) {
			HistoryVideoEntry mGridItem = it.next();
			String ym = mGridItem.getTimeStr();

			if (!sectionMap.containsKey(ym)) {
				mGridItem.setSection(section);
				sectionMap.put(ym, section);
				section++;
			} else {
				mGridItem.setSection(sectionMap.get(ym));
			}
		}
	}

	private class FindPhotoTask extends AsyncTask<Void, Integer, Void> {

		/**
		 * Total free space across all volumes, in GB rounded to two decimals.
		 */
		float freedSize=0f;
		private final List<HistoryVideoEntry> found = new ArrayList<HistoryVideoEntry>();
		@Override
		protected void onPreExecute() {
			//显示等待框
			ll_no_photo.setVisibility(View.GONE);
			mGridView.setVisibility(View.INVISIBLE);
			mWaitDlg.show();
		}

		@Override
		protected Void doInBackground(Void... path) {
			float free;
			for (int i = 0; i < paths.size(); i++) {
				// Adds to the task's own list; the shared list is filled in onPostExecute.
				FileUtils.findFiles(paths.get(i).getPath()+"/VideoGo", "*.jpg", found);
				FileUtils.findFiles(paths.get(i).getPath()+"/VideoGo", "*.mp4", found);
				free=paths.get(i).getFreeSize().longValue();
				// 字节换算为GB
				freedSize+=free/1.0737418E9f;
				// Rounds to hundredths after each volume: 3.14159 becomes 314.159, then 314, then
				// 3.14.
				freedSize=Math.round(freedSize*100)/100f;
			}

			//时间排序
			HistoryComparator comparator = new HistoryComparator(); 
			// Sorting comes before section numbering because numbers follow list order.
			Collections.sort(found,comparator);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(Void result) {
			// The shared list changes only here, on the UI thread, so the adapter never sees a
			// list that is half filled.
			historyVideos.clear();
			historyVideos.addAll(found);
			setSectionHeader();

			//设置可用存储空间
			setTextViewText(R.id.tv_sdk_size, "可用存储空间"+freedSize+"G");
			// An empty result shows the placeholder and hides the grid; onStart already cleared
			// the list and notified the adapter.
			if(historyVideos.isEmpty()){
				ll_no_photo.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
			}else{
				adapter.notifyDataSetChanged();
				mGridView.setVisibility(View.VISIBLE);
			}
			// The wait dialog is dismissed whether or not anything was found.
			mWaitDlg.dismiss();
		}

		@Override
		protected void onCancelled() {
		}
	}
}
