/*
 * Hosts the system message list. After the layout is set, it places a SystemMessageFragment into
 * the message_fragment container under a fixed tag.
 */
package com.ixdarel.ezviz.message;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

public class SystemMessageActivity extends BaseActivity {
	private static final String MESSAGE_TAG = "SystemMessage";

	private SystemMessageFragment messageFragment;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_message_fragment);
	}

	@Override
	protected void initViews() {
		setTitle("消息内容");
		
		loadFragment();
	}
	
	/**
	 * replace removes whatever fragment the container currently holds. The field keeps the same
	 * fragment instance if this method is called again.
	 */
	public void loadFragment() {
		FragmentManager manager = getSupportFragmentManager();
        if (messageFragment == null) {
        	messageFragment = new SystemMessageFragment();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.message_fragment, messageFragment, MESSAGE_TAG);
        transaction.commit();
	}
}
