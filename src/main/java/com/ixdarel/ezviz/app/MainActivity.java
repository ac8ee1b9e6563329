package com.ixdarel.ezviz.app;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.album.UserPhotosActivity;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.camera.CameraAndDeviceListFragment;
import com.ixdarel.ezviz.fragment.MallFragment;
import com.ixdarel.ezviz.fragment.PersonalFragment;
import com.ixdarel.ezviz.message.MessageFragment;
import com.ixdarel.ezviz.user.AboutUsActivity;
import com.ixdarel.ezviz.user.AppSettingActivity;
import com.ixdarel.ezviz.user.FeedbackActivity;
import com.ixdarel.ezviz.user.UserInfoActivity;
import com.ixdarel.ezviz.user.UserShareActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.open.R;

/**
 * 首页: hosts the tab fragments in rl_camerlist_content, with the left drawer (layout_drawer_left)
 * showing the user's picture in iv_user_icon and rows that open what the personal tab's rows open.
 */
public class MainActivity extends BaseActivity {

	/** 底部标签: a tab is a button of the tab bar and the fragment that its click shows */
	private static final int[] TAB_BUTTONS = { R.id.tab_camera_btn, R.id.tab_message_btn, R.id.tab_mall_btn, R.id.tab_personal_btn };
	/**
	 * Parallel to TAB_BUTTONS: the button at index i shows the fragment at index i, so both arrays
	 * must keep the same order and length.
	 */
	private static final Class<?>[] TAB_FRAGMENTS = { CameraAndDeviceListFragment.class, MessageFragment.class, MallFragment.class, PersonalFragment.class };
	/** 启动时显示的标签: 摄像机 */
	private static final int START_TAB = 0;
	/** 个人标签 */
	private static final int PERSONAL_TAB = 3;

	/** 左侧抽屉: a row and the screen that its click opens */
	private static final int[] DRAWER_ROWS = { R.id.ll_user_picture, R.id.ll_user_share, R.id.ll_feedback, R.id.ll_user_account, R.id.ll_setting, R.id.ll_about_us };
	/**
	 * Parallel to DRAWER_ROWS, index by index.
	 */
	private static final Class<?>[] DRAWER_SCREENS = { UserPhotosActivity.class, UserShareActivity.class, FeedbackActivity.class, UserInfoActivity.class, AppSettingActivity.class, AboutUsActivity.class };

	/** 左侧抽屉 */
	private View mLeftSlidebar;
	/**
	 * Shows faceImg from the user info only when that info exists and the value is not empty;
	 * otherwise the layout's own picture stays.
	 */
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
		for (int id : TAB_BUTTONS) {
			addClickListener(id);
		}
		for (int id : DRAWER_ROWS) {
			addClickListener(id);
		}
		addClickListener(R.id.ll_exit_login);
		addClickListener(R.id.ll_exit_app);
		showTab(START_TAB);
	}

	/**
	 * 显示标签页
	 */
	private void showTab(int index) {
		// Only the chosen tab's button is marked selected.
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == index);
		}
		// A new fragment is made on every switch, so a tab does not keep its state when the user
		// returns to it.
		Fragment fragment = Fragment.instantiate(this, TAB_FRAGMENTS[index].getName());
		getSupportFragmentManager().beginTransaction().replace(R.id.rl_camerlist_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			if (v.getId() == TAB_BUTTONS[i]) {
				showTab(i);
			}
		}
		for (int i = 0; i < DRAWER_ROWS.length; i++) {
			if (v.getId() == DRAWER_ROWS[i]) {
				startActivity(DRAWER_SCREENS[i]);
			}
		}
		if (v.getId() == R.id.ll_exit_login || v.getId() == R.id.ll_exit_app) {
			// 退出登录、退出应用: the personal tab's row of the same name asks and does it
			showTab(PERSONAL_TAB);
			// The replace above is committed asynchronously. Running it now puts the personal
			// tab's views into the layout before findViewById looks for tv_exit_login or
			// tv_exit_app.
			getSupportFragmentManager().executePendingTransactions();
			findViewById(v.getId() == R.id.ll_exit_login ? R.id.tv_exit_login : R.id.tv_exit_app).performClick();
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
		// Back closes an open drawer first, and only leaves the screen when the drawer is already
		// hidden.
		if (mLeftSlidebar.getVisibility() == View.VISIBLE) {
			mLeftSlidebar.setVisibility(View.GONE);
		} else {
			super.back();
		}
	}
}
