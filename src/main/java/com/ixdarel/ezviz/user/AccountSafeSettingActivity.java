/*
 * Account-security menu with two rows, one opening terminal management and the other the
 * recent-login list, each through ActivitySkipUtil after the base class handles the click.
 */
package com.ixdarel.ezviz.user;

import android.view.View;

import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.videogo.open.R;

public class AccountSafeSettingActivity extends BaseActivity {

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_user_account_safe_setting);
    }

    @Override
    protected void initViews() {
        setTitle("账号安全");
        setBackButton();
        addClickListener(R.id.layout_terminal_management);
        addClickListener(R.id.layout_terminal_login_infos);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        // Clicks are dispatched by view id; only the two ids registered in initViews lead
        // anywhere, and any other id falls through to default.
        switch (arg0.getId()) {
            case R.id.layout_terminal_management:
                ActivitySkipUtil.skipActivity(AccountSafeSettingActivity.this, TerminalManagementActivity.class);
                break;
            case R.id.layout_terminal_login_infos:
                ActivitySkipUtil.skipActivity(AccountSafeSettingActivity.this, RecentLoginInfosActivity.class);
                break;
            default:
                break;
        }
    }
}
