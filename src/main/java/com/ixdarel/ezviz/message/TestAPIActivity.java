/*
 * Test screen that sets the shared fragment container layout and loads a TestAPIFragment into it
 * with the tag "TEST_API".
 */
package com.ixdarel.ezviz.message;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

public class TestAPIActivity extends BaseActivity {
	private TestAPIFragment apiFragment;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_message_fragment);
	}

	@Override
	protected void initViews() {
		setTitle("测试接口");
		loadFragment();
	}
	
	/**
	 * Replaces the container's contents and reuses the one fragment instance across repeated
	 * calls.
	 */
	public void loadFragment() {
		FragmentManager manager = getSupportFragmentManager();
        if (apiFragment == null) {
        	apiFragment = new TestAPIFragment();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.message_fragment, apiFragment, "TEST_API");
        transaction.commit();
	}
}
