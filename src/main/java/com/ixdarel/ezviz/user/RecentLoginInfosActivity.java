/*
 * Shows the recent login information layout with a title and back button; no data is loaded here.
 */
package com.ixdarel.ezviz.user;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

public class RecentLoginInfosActivity extends BaseActivity {

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_recent_login_infos);
	}

	@Override
	protected void initViews() {
		setTitle("最近登录信息");
		setBackButton();
	}

}
