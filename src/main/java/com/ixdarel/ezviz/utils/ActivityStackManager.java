package com.ixdarel.ezviz.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理: keeps the open screens so that the app can close them all on exit.
 */
public class ActivityStackManager {

	/**
	 * Static, so the screens stay held until they are removed.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ActivityStackManager instance;

	public static ActivityStackManager create() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定界面
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removed before finish(), so a screen leaves the stack even when it is already
			// finishing.
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		while (!activityStack.isEmpty()) {
			// finishActivity removes the top screen each round, so the loop ends.
			finishActivity(activityStack.peek());
		}
	}
}
