/*
 * Runs background tasks one at a time on a single worker thread and hands their results back
 * through a Handler. As a result, SaiyingCallback methods run on the thread that built the
 * executor.
 */
package com.ixdarel.ezviz.saiying;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaiyingExecutor {
    private static final String TAG = "SaiyingExecutor";
    private Handler mUIHandler;
    private ExecutorService mExecutorService = null;

    protected SaiyingExecutor() {
        mExecutorService = Executors.newSingleThreadExecutor();
        // The no-arg Handler binds to the current thread's Looper, so construct this on the UI
        // thread; a thread without a Looper throws.
        mUIHandler = new Handler();
    }

    protected void addTask(Runnable runnable) {
        mExecutorService.submit(runnable);
    }

    public void destory() {
        if (mExecutorService != null) {
            if (!mExecutorService.isShutdown()) {
                mExecutorService.shutdown();
            }
            // shutdown lets queued tasks finish, but addTask and complete must not run after this,
            // because both fields are nulled.
            mExecutorService = null;
        }

        mUIHandler = null;
    }

    protected abstract class SaiyingRunnable<T> implements java.lang.Runnable {
        protected SaiyingCallback<T> task;

        public SaiyingRunnable(SaiyingCallback<T> task) {
            this.task = task;
        }

        protected void complete(final T data, final int err, final String msg) {
            Log.d(TAG, "Complete:" + JSON.toJSONString(data) + "," + err + "," + msg);
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    task.complete(data, err, msg);
                }
            });
        }
    }

}
