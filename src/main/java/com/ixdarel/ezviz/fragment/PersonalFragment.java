/*
 * Builds the personal-center tab: a pull-to-zoom scroll view with a header, a zoom view and a
 * content view, the user's avatar loaded from the server, and buttons that open profile, settings,
 * album, share and news screens or log out and quit. initView must run first, because it creates
 * the sub-views that the click wiring and getUserInfo use. Logging out passes from exitLogin's
 * confirm dialog to requestExitLogin's worker thread, which reports back through handler with the
 * host activity as the message object. The profile screen is started with request code 6, and
 * onActivityResult reloads the avatar only when that screen returns RESULT_OK.
 */
package com.ixdarel.ezviz.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.album.UserPhotosActivity;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseFragment;
import com.ixdarel.ezviz.camera.ConsultActivity;
import com.ixdarel.ezviz.camera.MaterialDialog;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.user.AppSettingActivity;
import com.ixdarel.ezviz.user.LoginActivity;
import com.ixdarel.ezviz.user.UserInfoActivity;
import com.ixdarel.ezviz.user.UserShareActivity;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.ixdarel.ezviz.utils.ActivityStackManager;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.ixdarel.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.widget.WaitDialog;

public class PersonalFragment extends BaseFragment{

	private View headView;
	private View zoomView;
	private View contentView;
	private ImageView ivUserHead;

	private PullToZoomScrollViewEx scrollView;
	
	/**
	 * Message codes the logout thread posts to handler; handleMessage switches on them and ignores
	 * any other code.
	 */
	private final int EXIT_LOGIN_SUCCESS = 1;
	private final int EXIT_LOGIN_FAIL = 0;
	
	/**
	 * An anonymous Handler on the main looper holds the fragment; the logout's answer carries the
	 * host activity, so it still reaches that screen after this fragment was detached.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Runs on the handler's looper rather than on the logout thread, so the toasts and the
		// screen change happen there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXIT_LOGIN_SUCCESS:
				ToastUtil.toastMessage("退出成功");
				// The host activity is the one the user logged out from, kept even when this
				// fragment was replaced meanwhile.
				Activity host = (Activity) msg.obj;
				ActivitySkipUtil.skipActivity(host, LoginActivity.class);
				host.finish();
				break;
			// Sent both for a false logout result and for a BaseException thrown by the logout
			// call.
			case EXIT_LOGIN_FAIL:
				ToastUtil.toastMessage("退出失败");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_person_user, container, false);
	}

	@Override
	protected void initView(View root) {
		// scrollView must be set before loadView, because loadView installs the three inflated
		// views into it.
		scrollView = (PullToZoomScrollViewEx) root.findViewById(R.id.scroll_view);
		loadView();
		// headView and contentView exist only after loadView, and each id is paired with the
		// sub-view whose layout holds it.
		addClickListener(headView, R.id.iv_user_head);
		addClickListener(headView, R.id.iv_user_modify);
		addClickListener(headView, R.id.tv_user_picture);
		addClickListener(headView, R.id.tv_user_share);
		addClickListener(contentView, R.id.tv_setting);
		addClickListener(contentView, R.id.tv_exit_login);
		addClickListener(contentView, R.id.tv_exit_app);
		addClickListener(contentView, R.id.tv_news);

		ivUserHead = (ImageView) headView.findViewById(R.id.iv_user_head);

		// 头部区域高度为屏幕宽度的 0.6 倍
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		// On a 1080-pixel-wide screen the header is 1080 by 648 pixels; the int cast drops any
		// fraction.
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (0.6F * mScreenWidth));
		scrollView.setHeaderLayoutParams(localObject);
		scrollView.setHideHeader(false);
		scrollView.setZoomEnabled(true);
		scrollView.setParallax(false);
		
		getUserInfo();
	}	
	
	@SuppressLint("InflateParams")
	protected void loadView() {
		// With no parent, each root's XML layout params are dropped; the header's size is set
		// afterwards through setHeaderLayoutParams.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null, false);
		zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zoom_view, null, false);
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_content_view, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
	}

	/**
	 * Requests the user matching the stored phone number and shows the avatar from the entity's
	 * faceImg URL. A missing entity, an empty entity or an empty URL leaves the current image
	 * unchanged. The wait dialog is dismissed on both outcomes.
	 */
	protected void getUserInfo() {
		JSONObject paramObj = new JSONObject();
		paramObj.put("phone", EzvizApplication.getUserPhone());
		final WaitDialog dialog = new WaitDialog(getActivity());
		dialog.show();

		EzvizApplication.gethttpDataProvider().getUserInfo(paramObj, new HttpResponseHandler() {

			@Override
			public void failed(int code, String error) {
				dialog.dismiss();
				ToastUtil.toastMessage("获取用户信息失败");
			}

			public void complete(JSONObject data) {
				dialog.dismiss();
				JSONObject obj = data.getJSONObject("entity");
				if (null != obj && !obj.isEmpty()) {
					String url = obj.getString("faceImg");
					if (!TextUtils.isEmpty(url)) {
						DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
						ImageLoader.getInstance().displayImage(url, ivUserHead);
					}
				}
			}
		});
	}

	/**
	 * Only the positive button acts: it clears the local login with EzvizApplication.loginout()
	 * first and then starts the server logout.
	 */
	protected void exitLogin() {
		final MaterialDialog dialog = new MaterialDialog(getActivity());
		dialog.setMessage("确定退出?").setPositiveButton("确定", new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				EzvizApplication.loginout();
				requestExitLogin();
			}
		}).setNegativeButton("取消", new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Uses the same confirmation as exitLogin, but after clearing the login it asks
	 * ActivityStackManager to exit the app, with no server logout.
	 */
	protected void exitApp() {
		final MaterialDialog dialog = new MaterialDialog(getActivity());
		dialog.setMessage("关闭后，将无法接收消息").setPositiveButton("确定", new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				EzvizApplication.loginout();
				ActivityStackManager.create().AppExit(getActivity());
			}
		}).setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).show();
	}

	protected void requestExitLogin() {
		// Captured on the main thread before the worker starts, since getActivity() can return
		// null once the fragment is detached while the request runs.
		final Activity host = getActivity();
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs on the worker thread. On success the host activity is sent along with
					// the message; a false result and an exception both send EXIT_LOGIN_FAIL.
					boolean isSuccess = EzvizAPI.getInstance().logoutAccount();
					if (isSuccess) {
						handler.obtainMessage(EXIT_LOGIN_SUCCESS, host).sendToTarget();
					} else {
						handler.sendEmptyMessage(EXIT_LOGIN_FAIL);
					}
				} catch (BaseException e) {
					handler.sendEmptyMessage(EXIT_LOGIN_FAIL);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_head:
		case R.id.iv_user_modify:
			// Request code 6 has to match the case in onActivityResult that refreshes the avatar.
			ActivitySkipUtil.skipActivityForResult(this, UserInfoActivity.class, 6, null);
			break;
		case R.id.tv_setting:
			ActivitySkipUtil.skipActivity(this, AppSettingActivity.class);
			break;
		case R.id.tv_exit_login:
			exitLogin();
			break;
		case R.id.tv_exit_app:
			exitApp();
			break;
		// 跳转至相册界面
		case R.id.tv_user_picture:
			ActivitySkipUtil.skipActivity(this, UserPhotosActivity.class);
			break;
		// 我的分享
		case R.id.tv_user_share:
			ActivitySkipUtil.skipActivity(this, UserShareActivity.class);
			break;
		// 消息: 资讯页
		case R.id.tv_news:
			ActivitySkipUtil.skipActivity(this, ConsultActivity.class);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 6:// 从userInfo界面返回
			// Any other result, such as backing out of the profile screen, keeps the current
			// avatar without a reload.
			if (resultCode == getActivity().RESULT_OK) {
				// 用户信息刷新过，更新用户信息
				getUserInfo();
			}
			break;
		default:
			break;
		}
	}
}
