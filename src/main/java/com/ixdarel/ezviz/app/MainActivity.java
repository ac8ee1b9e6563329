package com.ixdarel.ezviz.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.open.R;

/**
 * 首页: hosts the tab fragments in rl_camerlist_content, with the left drawer (layout_drawer_left)
 * showing the user's picture in iv_user_icon.
 */
public class MainActivity extends BaseActivity {

	/** 左侧抽屉 */
	private View mLeftSlidebar;
	private ImageView iv_user_icon;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initViews() {
		mLeftSlidebar = findViewById(R.id.ll_user_info);
		iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);
		JSONObject info = EzvizApplication.getUserInfo();
		if (info != null && !TextUtils.isEmpty(info.getString("faceImg"))) {
			ImageLoader.getInstance().displayImage(info.getString("faceImg"), iv_user_icon);
		}
	}

	/**
	 * 打开左侧抽屉
	 */
	public void openLeftSlidebar() {
		mLeftSlidebar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void back() {
		if (mLeftSlidebar.getVisibility() == View.VISIBLE) {
			mLeftSlidebar.setVisibility(View.GONE);
		} else {
			super.back();
		}
	}
}
