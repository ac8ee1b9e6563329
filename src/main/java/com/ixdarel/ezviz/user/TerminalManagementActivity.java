/*
 * Shows the terminal management layout with a fixed title and a back button, and adds no further
 * behaviour.
 */
package com.ixdarel.ezviz.user;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

public class TerminalManagementActivity extends BaseActivity{

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_terminal_management);
	}

	@Override
	protected void initViews() {
		setTitle("终端管理");
		setBackButton();
	}

}
