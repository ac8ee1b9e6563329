/*
 * Lists pending camera share invitations fetched from the server and lets the user accept or
 * refuse each one. initViews fires the list request, and each row's buttons report back through
 * the adapter listener, which stores the tapped entry in shareResponseEntry before requestDatas
 * reads its id. Three HttpResponseHandler fields handle the fetch, refuse and accept replies, and
 * each of their complete and failed paths dismisses the wait dialog that requestDatas shows.
 * Accept also broadcasts a refresh action, and both success paths open a dialog whose confirm
 * button returns to MainActivity.
 */
package com.ixdarel.ezviz.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareResponseActivity extends BaseActivity {
	private LinearLayout ll_nothing_sharecamera; // 什么也没有
	private ListView lv_list; // 相机的列表
	private ShareResponseAdapter responseAdapter; // Response适配器
	private MaterialDialog mMaterialDialog; // 错误提示
	/**
	 * Backing list shared by reference with the adapter, so the fetch handler only appends to it
	 * and then calls notifyDataSetChanged.
	 */
	private List<ShareResponseEntry> cameraShareEntryList; // 摄像机分享信息
	/**
	 * Entry chosen by the last accept or refuse tap; requestDatas reads its id for codes 0x301 and
	 * 0x302, so it must be set before those calls.
	 */
	private ShareResponseEntry shareResponseEntry; // 相机分享
	private WaitDialog mWaitDlg = null;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_response);
	}

	@Override
	protected void initViews() {
		setTitle("分享请求");
		ll_nothing_sharecamera = (LinearLayout) findViewById(R.id.ll_nothing_sharecamera);
		lv_list = (ListView) findViewById(R.id.lv_list);
		mMaterialDialog = new MaterialDialog(this);
		mWaitDlg = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		// Not cancelable, so only the handler callbacks close the wait dialog.
		mWaitDlg.setCancelable(false);
		cameraShareEntryList = new ArrayList<ShareResponseEntry>();
		// 刷新数据
		requestDatas(refresh_handler, 0x300);
		responseAdapter = new ShareResponseAdapter(getApplicationContext(), cameraShareEntryList);
		responseAdapter.setOnClickListener(new ShareResponseAdapter.OnClickListener() {

			@Override
			public void onRefuseShare(BaseAdapter adapter, View view, int position) {
				// position comes from the button tag set in the adapter's getView, so it indexes
				// this same list.
				shareResponseEntry = cameraShareEntryList.get(position);
				requestDatas(refresh_refuse, 0x301);
			}

			@Override
			public void onAcceptShare(BaseAdapter adapter, View view, int position) {
				shareResponseEntry = cameraShareEntryList.get(position);
				requestDatas(refresh_accept, 0x302);
			}
		});

		addClickListener(ll_nothing_sharecamera);
		// 添加分享的列表
		lv_list.setAdapter(responseAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_nothing_sharecamera: // 如果分享列表为空，点击刷新
			responseAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	// ============================================== 网络请求数据 ========================================//
	// 获取全部的分享摄像头
	private HttpResponseHandler refresh_handler = new HttpResponseHandler() {

		@Override
		public void complete(JSONObject data) {
			mWaitDlg.dismiss();
			int errCode = data.getInteger("errCode");
			System.out.println("获取分享的设备成功" + data.toJSONString().toString());
			if (errCode == 0) {
				JSONObject entity = data.getJSONObject("entity");
				JSONObject result = entity.getJSONObject("result");
				JSONArray jsonArray = result.getJSONArray("data");
				// A missing or empty data array shows the empty placeholder instead of filling the
				// list.
				if (jsonArray == null || jsonArray.size() == 0) {
					ll_nothing_sharecamera.setVisibility(View.VISIBLE);
				} else {
					ll_nothing_sharecamera.setVisibility(View.GONE);
					for (int i = 0; i < jsonArray.size(); i++) {
						// Each array element is bound to a ShareResponseEntry by fastjson's field
						// mapping and appended in server order.
						ShareResponseEntry shareResponseEntry = JSONObject.toJavaObject(jsonArray.getJSONObject(i),
								ShareResponseEntry.class);
						cameraShareEntryList.add(shareResponseEntry);
						System.out.println("得到分享的视频的数据" + cameraShareEntryList.get(i).getMobile());
					}
					responseAdapter.notifyDataSetChanged();
				}
			} else {
				// A non-zero errCode leaves the list and placeholder unchanged and only shows a
				// toast.
				ToastUtil.toastMessage("获取分享的视频失败");
			}
		}

		@Override
		public void failed(int err, String reason) {
			mWaitDlg.dismiss();
			// On a request failure the placeholder is shown, since no list data arrived.
			ll_nothing_sharecamera.setVisibility(View.VISIBLE);
			ToastUtil.toastMessage("服务器错误");
		};

	};
	// 拒绝分享的摄像头
	private HttpResponseHandler refresh_refuse = new HttpResponseHandler() {

		@Override
		public void complete(JSONObject data) {
			int errCode = data.getInteger("errCode");
			mWaitDlg.dismiss();
			System.out.println("拒绝设备成功" + data.toJSONString().toString());
			if (errCode == 0) {
				remindMaterialDialog("拒绝接受", "拒绝接受好友分享的视频成功,按确定键返回主界面");
			} else {
				ToastUtil.toastMessage("拒绝分享视频失败");
			}
		}

		@Override
		public void failed(int err, String reason) {
			mWaitDlg.dismiss();
			ToastUtil.toastMessage("服务器错误");
		};

	};
	// 接受分享的摄像头
	private HttpResponseHandler refresh_accept = new HttpResponseHandler() {

		@Override
		public void complete(JSONObject data) {
			int errCode = data.getInteger("errCode");
			mWaitDlg.dismiss();
			System.out.println("接受设备成功" + data.toJSONString().toString());
			if (errCode == 0) {
				// Any receiver registered for this action is notified so it can reload; it is sent
				// before the dialog, so it goes out even if the user picks cancel.
				refreshBoundary("com.ixdarel.fragment.CameraListFragment.refresh");
				remindMaterialDialog("接受分享", "接受好友分享的视频成功,按确定键返回主界面");
			} else {
				ToastUtil.toastMessage("接受分享的视频失败");
			}
		}

		@Override
		public void failed(int err, String reason) {
			mWaitDlg.dismiss();
			ToastUtil.toastMessage("服务器错误");
		};

	};

	/**
	 * @Title: requestDatas
	 * @Description: requestDatas(拒绝或者是接受分享或者是获取要接受的分享)
	 * @param handler
	 * @param status
	 * @return void 返回类型
	 */
	private void requestDatas(HttpResponseHandler handler, int status) {
		// Shown before the request is sent; the matching handler's complete or failed dismisses
		// it.
		mWaitDlg.show();
		JSONObject paramObj = new JSONObject();
		// All three requests carry the access token; refuse and accept also send the invitation id
		// as inviteId.
		paramObj.put("accessToken", EzvizApplication.getysAccessToken());
		switch (status) {
		case 0x300: // 请求所有的分享的视频设备的列表
			EzvizApplication.gethttpDataProvider().getAllShareCamera(paramObj, handler);
			break;
		case 0x301: // 拒绝设备
			paramObj.put("inviteId", shareResponseEntry.getId());
			System.out.println("拒绝分享的设备数据测试" + paramObj.toJSONString().trim());
			EzvizApplication.gethttpDataProvider().refuseShareCamera(paramObj, handler);
			break;
		case 0x302: // 接受设备
			paramObj.put("inviteId", shareResponseEntry.getId());
			EzvizApplication.gethttpDataProvider().acceptShareCamera(paramObj, handler);
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: remindMaterialDialog
	 * @Description: 提示的Dialog
	 * @param title
	 * @param message
	 * @return void 返回类型
	 */
	private void remindMaterialDialog(String title, String message) {
		// The dialog is created in initViews, so this check only skips the prompt if that has not
		// run.
		if (mMaterialDialog != null) {
			mMaterialDialog.setTitle(title).setMessage(message).setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirm opens MainActivity and finishes this screen, so back does not return
					// to the already answered invitation list.
					mMaterialDialog.dismiss();
					// 返回主界面
					Intent intent = new Intent(ShareResponseActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}).setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel only closes the dialog and leaves the user on this screen.
					mMaterialDialog.dismiss();
				}
			}).setCanceledOnTouchOutside(false).setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			}).show();
		}
	}

	// 发送一个接受设备分享主动注册的广播
	protected void refreshBoundary(String camerAction) {
		// Implicit broadcast identified only by its action, with a text extra under the key msg.
		Intent intent = new Intent();
		intent.setAction(camerAction);
		intent.putExtra("msg", "接收动态注册广播成功！");
		sendBroadcast(intent);
		return;
	}
}
