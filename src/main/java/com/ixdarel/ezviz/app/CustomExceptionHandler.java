/*
 * Uncaught-exception handler that logs the crash with the package name and the thread name, then
 * passes it on to the default handler that was in place when this one was built.
 */
package com.ixdarel.ezviz.app;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理: logs an uncaught exception, then hands it on to the default handler.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CustomExceptionHandler";
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public CustomExceptionHandler(Context context) {
		mContext = context;
		// Read once at construction, before this object is installed, so the earlier handler still
		// receives the crash after it has been logged.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, mContext.getPackageName() + " crashed in " + thread.getName(), ex);
		// With no earlier default handler, the crash is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
