/*
 * Static helpers that open another screen from an activity or a support-library fragment,
 * optionally carrying a bundle of extras or waiting for a result under a request code.
 */
package com.ixdarel.ezviz.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 界面跳转
 */
public class ActivitySkipUtil {

	public static void skipActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public static void skipActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		// A null bundle is allowed and sends no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	public static void skipActivity(Fragment fragment, Class<?> cls) {
		fragment.startActivity(new Intent(fragment.getActivity(), cls));
	}

	public static void skipActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static void skipActivityForResult(Fragment fragment, Class<?> cls, int requestCode, Bundle bundle) {
		// The intent is built on the fragment's host activity, so this must run while the fragment
		// is attached.
		Intent intent = new Intent(fragment.getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Starting through the fragment rather than its activity sends the result to the
		// fragment's own onActivityResult with this request code.
		fragment.startActivityForResult(intent, requestCode);
	}
}
