/*
 * Shows who a camera has been shared with and lets the user revoke selected shares. initViews
 * reads the camera from the launching intent, loads its thumbnail, and wires a pull-to-refresh
 * list whose refresh callback calls requestDatas. refresh_handler then rebuilds cameraListInfo,
 * the same list the adapter holds. Tapping a row toggles that entry's checked flag, and
 * cancelSelected sends the ids of checked entries to deleteShareCamera. cancel_handler clears the
 * list and starts a new refresh, so after a revoke the records are reloaded from the server.
 */
package com.ixdarel.ezviz.camera;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.PullToRefreshHeader;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.LoadingLayout;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CancelShareActivity extends BaseActivity{
	
	/**
	 * Backing list shared by reference with cancelShareAdapter; after initViews creates it, it is
	 * only cleared and refilled in place, so the adapter keeps seeing the current records.
	 */
	private List<ShareResponseEntry> cameraListInfo;
	private CancelShareAdapter cancelShareAdapter;
	private ImageView iv_no_share;
	/**
	 * Camera taken from the intent extra; both the thumbnail lookup and every list request read
	 * its camera id.
	 */
	private CameraInfo mCameraInfo;
	private PullToRefreshListView lv_cancel_share;
	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_cancel_share_friend);
	}
	@Override
	protected void initViews() {
		setTitle("我的分享");
		getTitleBar().showNextButton(false);// 不能显示设置按钮
		Intent intent = getIntent();
		if(intent != null){
			mCameraInfo = intent
					.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		}
		lv_cancel_share = (PullToRefreshListView) findViewById(R.id.lv_cancel_share);
		iv_no_share = (ImageView) findViewById(R.id.ll_no_share);
		
		//设备图标
		ImageView iv_cancel_share_friend = (ImageView) findViewById(R.id.iv_cancel_share_friend);
		
		String imageUri = "";
		// A locally saved snapshot file takes precedence over the remote picture URL; an empty URI
		// or one ending in homeDevice.jpeg falls back to the bundled notify_bg drawable.
		String snapshotPath = EzvizAPI.getInstance().getSnapshotPath(
				mCameraInfo.getCameraId());
		File f = new File(snapshotPath);
		if (f.exists()) {
			imageUri = "file://" + snapshotPath;
		} else {
			imageUri = mCameraInfo.getPicUrl();
		}
		if (TextUtils.isEmpty(imageUri)
				|| imageUri.endsWith("homeDevice.jpeg")) {
			iv_cancel_share_friend.setImageResource(R.drawable.notify_bg);
		} else {
			// Memory and disk caching let ImageLoader reuse a thumbnail it has already fetched,
			// and EXIF orientation is honored when decoding.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
			ImageLoader.getInstance().displayImage(imageUri,
					iv_cancel_share_friend, options);
		}
		
		cameraListInfo = new ArrayList<ShareResponseEntry>();
		cancelShareAdapter = new CancelShareAdapter(getApplicationContext(), cameraListInfo);
		
		// 设置下拉刷新
		lv_cancel_share.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {

			@Override
			public LoadingLayout create(Context context,
					boolean headerOrFooter,
					PullToRefreshBase.Orientation orientation) {
				// The header gets the pull indicator; the footer uses the EMPTY_NO_MORE style,
				// since only pulling from the start is enabled below.
				return headerOrFooter ? new PullToRefreshHeader(context)
						: new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
			}
		});

		lv_cancel_share.setMode(IPullToRefresh.Mode.PULL_FROM_START);
		// Every refresh, whether pulled by the user or started by setRefreshing, runs requestDatas
		// with refresh_handler.
		lv_cancel_share.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView,
					boolean headerOrFooter) {
				requestDatas(refresh_handler);
			}
		});
		lv_cancel_share.setAdapter(cancelShareAdapter);
		// Starting a refresh here triggers the first load without any user action.
		lv_cancel_share.setRefreshing();
		
		lv_cancel_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox cb_cancel_share = (CheckBox)view.findViewById(R.id.cb_cancel_share);
				// Positions reported by this list run one ahead of cameraListInfo indices, so
				// position 1 maps to entry 0. The checked flag is stored on the entry as well as
				// the CheckBox because cancelSelected reads it from the list.
				ShareResponseEntry shareResponseEntry = cameraListInfo.get(position-1);
				// 点选后设置当前分享记录为选中状态，便于以后进行删除操作
				if(shareResponseEntry.isChecked()){
					cb_cancel_share.setChecked(false);
					shareResponseEntry.setChecked(false);
				}else{
					cb_cancel_share.setChecked(true);
					shareResponseEntry.setChecked(true);
				}
			}
		});
	}
	
	/**
	 * Sends the access token and camera id; the reply, passed to the given handler, carries the
	 * invite records for this camera.
	 */
	private void requestDatas(HttpResponseHandler handler) {
		JSONObject paramObj = new JSONObject();
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		paramObj.put("cameraId", mCameraInfo.getCameraId());
		EzvizApplication.gethttpDataProvider().cancelShareCamera(
				paramObj, handler);
	}
	
	private HttpResponseHandler refresh_handler = new HttpResponseHandler() {

		@Override
		public void complete(JSONObject data) {
			int errCode = data.getInteger("errCode");
			
			// Old records are dropped before errCode is checked, so on an error code the list ends
			// up empty once notifyDataSetChanged runs.
			if(cameraListInfo.size() > 0){
				cameraListInfo.clear();
			}
			if (errCode == 0) {
				// Records sit at entity.result.data.inviteInfos; each array element is converted
				// to a ShareResponseEntry by fastjson.
				JSONObject jsonObject = data.getJSONObject("entity");
				JSONObject resultJson = jsonObject.getJSONObject("result");
				JSONObject dataJSON = resultJson.getJSONObject("data");
				JSONArray jsonArray = dataJSON.getJSONArray("inviteInfos");
				
				lv_cancel_share.setVisibility(View.VISIBLE);
				iv_no_share.setVisibility(View.GONE);
				
				if (jsonArray != null && jsonArray.size() != 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						ShareResponseEntry shareResponse = JSONObject.toJavaObject(
								jsonArray.getJSONObject(i), ShareResponseEntry.class);
						cameraListInfo.add(shareResponse);
					}
				} else {
					// A missing or empty array swaps the list out for the no-share image.
					iv_no_share.setVisibility(View.VISIBLE);
					lv_cancel_share.setVisibility(View.GONE);
				}
			} else {
				ToastUtil.toastMessage("获取我的分享设备失败");
			}
			// onRefreshComplete hides the pull header; notifyDataSetChanged has to follow the
			// in-place list changes above.
			lv_cancel_share.onRefreshComplete();
			cancelShareAdapter.notifyDataSetChanged();
		}

		@Override
		public void failed(int err, String reason) {
			// On a transport failure the list is hidden and the empty image shown, while
			// cameraListInfo is left as it was.
			lv_cancel_share.onRefreshComplete();
			lv_cancel_share.setVisibility(View.GONE);
			iv_no_share.setVisibility(View.VISIBLE);
			ToastUtil.toastMessage("获取服务器数据错误");
		}
	};
	/**
	 * 
	 * Description 取消分享
	 */
	public void cancelSelected(View v){
		// Joins the ids of checked entries with ';' and strips the trailing separator, so checked
		// ids 7 and 9 become "7;9". With nothing checked, no request is sent and only a toast
		// appears.
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i< cameraListInfo.size(); i++){
			if(cameraListInfo.get(i).isChecked()){
				sb.append(cameraListInfo.get(i).getId()+";");
			}
		}
		if(sb.length() != 0 && !TextUtils.isEmpty(sb)){
			JSONObject paramObj = new JSONObject();
			sb.deleteCharAt(sb.length() - 1);
			paramObj.put("accessToken",
					EzvizApplication.getysAccessToken());
			paramObj.put("invite", sb);
			EzvizApplication.gethttpDataProvider().deleteShareCamera(
					paramObj, cancel_handler);
		}else{
			toastMsg("此设备没有分享给任何好友");
		}
		
	}
	/**
	 * Whatever the outcome, the current records are cleared first; on success or on a transport
	 * failure, setRefreshing re-runs requestDatas so the list is reloaded from the server.
	 */
	private HttpResponseHandler cancel_handler = new HttpResponseHandler() {

		@Override
		public void complete(JSONObject data) {
			System.out.println("得到点对点的完成数据为"+data.toJSONString().trim());
			int errCode = data.getInteger("errCode");
			
			if(cameraListInfo.size() > 0){
				cameraListInfo.clear();
			}
			cancelShareAdapter.notifyDataSetChanged();
			if (errCode == 0) {
				lv_cancel_share.setRefreshing();
				System.out.println("通知界面重新刷新");
			} else {
				ToastUtil.toastMessage("获取我的分享设备失败");
			}
		}

		@Override
		public void failed(int err, String reason) {
			if(cameraListInfo.size() > 0){
				cameraListInfo.clear();
			}
			cancelShareAdapter.notifyDataSetChanged();
			lv_cancel_share.setRefreshing();
		}
	};
	
}
