/*
 * Lists the cameras the user has shared. A pull-to-refresh list that refreshes only from the top
 * calls requestDatas, which asks for the first ten cameras. refresh_handler rebuilds
 * cameraListInfo from the reply, keeps only the cameras marked shared, and toggles the empty view.
 * Tapping a row opens CancelShareActivity with that CameraInfo. The adapter and the handler share
 * cameraListInfo, so the list must be changed before notifyDataSetChanged.
 */
package com.ixdarel.ezviz.user;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.CancelShareActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.PullToRefreshHeader;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.LoadingLayout;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享
 */
public class UserShareActivity extends BaseActivity{
	
	private PullToRefreshListView lv_user_share;
	private LinearLayout ll_no_share;
	/**
	 * Reads cameraListInfo directly, so changes to that list appear after notifyDataSetChanged.
	 */
	private UserShareCameraAdapter shareCameraAdapter;
	/**
	 * Shared by reference with the adapter; it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<CameraInfo> cameraListInfo ;
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_user_share);
	}

	@Override
	protected void initViews() {
		setTitle("我的分享");
		lv_user_share = (PullToRefreshListView) findViewById(R.id.lv_user_share);
		ll_no_share = (LinearLayout) findViewById(R.id.ll_no_share);
		cameraListInfo = new ArrayList<CameraInfo>();
		shareCameraAdapter = new UserShareCameraAdapter(getApplicationContext(), cameraListInfo);
		lv_user_share.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
			@Override
			public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
				// The header gets PullToRefreshHeader and the footer gets the EMPTY_NO_MORE style,
				// but with PULL_FROM_START only the header is pulled.
				return headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context,
						PullToRefreshFooter.Style.EMPTY_NO_MORE);
			}
		});
		lv_user_share.setMode(IPullToRefresh.Mode.PULL_FROM_START);
		lv_user_share.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean headerOrFooter) {
				requestDatas(refresh_handler);
			}
		});
		lv_user_share.setAdapter(shareCameraAdapter);
		// Shows the refresh header at start; requestDatas is reached only through the refresh
		// listener.
		lv_user_share.setRefreshing();
		lv_user_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent deviceDetailIntent = new Intent(getApplicationContext(), CancelShareActivity.class);
				// 列表首项为下拉刷新头部，故位置减一
				deviceDetailIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) cameraListInfo.get(position-1));
				UserShareActivity.this.startActivity(deviceDetailIntent);
			}
		});
	}
	/**
	 * request cameras datas
	 * 
	 * @param handler
	 */
	private void requestDatas(HttpResponseHandler handler) {
		JSONObject paramObj = new JSONObject();
		// Only the first page is fetched (ten cameras from offset 0), so shared cameras beyond the
		// first ten are not listed.
		paramObj.put("pageSize", 10);
		paramObj.put("pageStart", 0);
		EzvizApplication.gethttpDataProvider().getCameraList(paramObj, handler);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 获取服务器上摄像机设备列表
	 */
	private HttpResponseHandler refresh_handler = new HttpResponseHandler() {

		@Override
		public void complete(JSONObject data) {
			int errCode = data.getInteger("errCode");
			// The old list is cleared before the error check, so a failed reply shows an empty list.
			if (cameraListInfo.size() > 0) {
				cameraListInfo.clear();
			}
			if (errCode == 0) {

				JSONObject entity = data.getJSONObject("entity");
				JSONObject dataObj = entity.getJSONObject("result");
				JSONArray jsonArray = dataObj.getJSONArray("data");
				// A missing or empty data array shows the empty view and stops the refresh.
				if (jsonArray == null || jsonArray.size() == 0) {
					ll_no_share.setVisibility(View.VISIBLE);
					lv_user_share.onRefreshComplete();
					shareCameraAdapter.notifyDataSetChanged();
					return;
				} else {
					ll_no_share.setVisibility(View.GONE);
				}
				// count tallies unshared cameras; with 10 returned and 3 shared, count ends at 7
				// and three rows are shown.
				int count = 0;
				for (int i = 0; i < jsonArray.size(); i++) {
					CameraInfo cameraInfo = JSONObject.toJavaObject(jsonArray.getJSONObject(i), CameraInfo.class);
					if (cameraInfo.getIsShared() == 1) {// 分享
						cameraListInfo.add(cameraInfo);
					}else {
						count++;
					}
				}
				// If no camera on the page is shared, the empty view is shown.
				if (jsonArray.size() == count) {
					ll_no_share.setVisibility(View.VISIBLE);
					lv_user_share.onRefreshComplete();
					shareCameraAdapter.notifyDataSetChanged();
					return;
				}
				lv_user_share.onRefreshComplete();
				shareCameraAdapter.notifyDataSetChanged();
			} else {
				// A non-zero errCode leaves the list empty, because it was already cleared, and
				// then reports the failure.
				lv_user_share.onRefreshComplete();
				shareCameraAdapter.notifyDataSetChanged();
				ToastUtil.toastMessage("获取分享的视频失败");
			}
		}

		@Override
		public void failed(int err, String reason) {
			// A failed request stops the refresh header and shows the empty view.
			lv_user_share.onRefreshComplete();
			ll_no_share.setVisibility(View.VISIBLE);
			ToastUtil.toastMessage("获取服务器数据错误");
		}

	};
}
