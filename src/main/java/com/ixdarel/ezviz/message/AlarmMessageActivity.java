/*
 * Hosts alarm screens in one container: initViews shows the alarm message fragment, and
 * loadTestFragment can swap in a test fragment. Each fragment is created once and reused on later
 * calls. Both go into R.id.message_fragment under the same tag, so replace removes whichever one
 * was shown, and a lookup by tag finds the current one.
 */
package com.ixdarel.ezviz.message;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

public class AlarmMessageActivity extends BaseActivity {

	private final static String ALARM_MESSAGE_TAG = "AlarmMessage";

	private AlarmMessageFragment messageFragment;
	private TestAPIFragment apiFragment;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_message_fragment);
	}

	@Override
	protected void initViews() {
		loadFragment();
	}

	public void loadFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (messageFragment == null) {
			messageFragment = new AlarmMessageFragment();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.message_fragment, messageFragment, ALARM_MESSAGE_TAG);
		// commit() is applied asynchronously and throws if called after the activity has saved its
		// state.
		fragmentTransaction.commit();
	}

	public void loadTestFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (apiFragment == null) {
			apiFragment = new TestAPIFragment();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.message_fragment, apiFragment, ALARM_MESSAGE_TAG);
		fragmentTransaction.commit();
	}

}
