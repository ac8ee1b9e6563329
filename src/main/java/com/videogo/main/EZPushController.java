/*
 * Starts the push service and subscribes this device to a private push topic once a client id is
 * known. startPushService runs startPushService_new, which starts the push server on a worker
 * thread and asks the SDK for a client id, passing this object as the callback. clientId stores
 * the id and calls getTicketAndSubscribe, which fetches the user info and a ticket for that id and
 * username, then subscribes with the ticket. startPushService_old polls on a timer instead, using
 * MyTimerTask. The clientId field, the timer and the retry count are shared across these threads,
 * and stopPushService cancels the timer, unsubscribes and stops the server.
 */
package com.videogo.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ezviz.push.sdk.EzvizPushSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZUserInfo;
import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * get client id then subscribe private topic
 */


public class EZPushController implements EzvizPushSDK.ClientIdCallBack {

    /**
     * Used for every SDK call and for the shared preferences file.
     */
    private Context mContext;
    private EzvizAPI ezvizAPI;
    /**
     * Written only by clientId(String) on a worker thread, then read by getTicketAndSubscribe and
     * MyTimerTask.
     */
    private String clientId;
    /**
     * Created in the constructor; stopPushService and a successful MyTimerTask set it to null, and
     * startPushService_old recreates it.
     */
    private Timer timer;

    private static final String PUSH_PREFS_NAME = "ezvizpushlocalinfo";
    private static final String KEY_LAST_ACCOUNT = "ezvizpushlastaccount";
    private static final String TAG = "EZPushController";
    private TimerTask retryTask;
    /**
     * Counts MyTimerTask attempts and is reset only by stopPushService, so after three attempts a
     * later polling run does nothing until the service is stopped.
     */
    private int mRetryCount = 0;

    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_DELAY_MS = 3000; //wait for clientId retry period, 3s

    public EZPushController(Context context, EzvizAPI ezvizAPI) {
        mContext = context;
        this.ezvizAPI = ezvizAPI;
        timer = new Timer("push controller");
    }

    public void startPushService(){
        LogUtil.i(TAG,"Enter startPushService: ");
        startPushService_new();
    }

    public void startPushService_old(){
        //retry to get client ID every three second
        if (timer == null) {
            timer = new Timer("push controller");
        }
        // One-shot task, not fixed-rate: each MyTimerTask schedules the next one itself.
        timer.schedule(new MyTimerTask(),RETRY_DELAY_MS);
    }

    @Override
    public void clientId(String id){
        LogUtil.i(TAG,"Enter callback clientId: ");
        // The final copy lets the anonymous Runnable capture the id.
        final String cid = id;
        // Moves the work off the SDK's callback thread; getTicketAndSubscribe starts yet another
        // thread for the network calls.
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                clientId = cid;
                LogUtil.i(TAG, "run: got clientId" + clientId);

                getTicketAndSubscribe();
            }
        });
        thr.start();
    }

    public void startPushService_new() {
        LogUtil.i(TAG,"Enter startPushService_new: ");
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "run: call startPushServer");
                EzvizPushSDK.startPushServer(mContext);
                LogUtil.i(TAG, "run: call EzvizPushSDK.getClientId");
                // EZPushController.this hands the outer object to the SDK as the ClientIdCallBack,
                // so the id arrives through clientId(String).
                EzvizPushSDK.getClientId(mContext, EZPushController.this);
            }
        });
        thr.start();
    }

    public void stopPushService() {
        // The null check guards only the timer teardown; unsubscribing and stopping the server run
        // either way.
        if(this.timer != null) {
            mRetryCount = 0;
            timer.cancel();
            retryTask = null;
            timer = null;
        }
        EzvizPushSDK.unSubcribePrivateTopic(mContext);
        EzvizPushSDK.stopPushServer(mContext);
    }

    private void getTicketAndSubscribe() {
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i(TAG, "in getTicketAndSubscribe, run: ");
                    EZUserInfo userInfo = ezvizAPI.getEZUserInfo();
                    // With no user info the method gives up without retrying, so no subscription
                    // is made.
                    if(userInfo == null){
                        LogUtil.i(TAG, "run: can't get userInfo");
                        return;
                    }
                    //get ticket from ezviz service
                    Log.i(TAG, "run: PushController timerTask scheduled,username got:" + userInfo.getUsername());
                    // Binds the current clientId to the username; a BaseException here skips
                    // subscribing and ends up in the catch block.
                    String ticket = ezvizAPI.getTicket(clientId, userInfo.getUsername());
                    LogUtil.i(TAG, " PushController run: ticket got:" + ticket);
                    //subscribe private topic

                    EzvizPushSDK.subcribePrivateTopic(mContext, ticket);
                    LogUtil.i(TAG, "run: subscribe private topic succeed");
                } catch (BaseException e) {
                    LogUtil.i(TAG, "run: cant get ticket, subscribe topic failed");
                    e.printStackTrace();
                }
            }
        });
        thr.start();
    }

    private String getLastAccount() {
        SharedPreferences settings = mContext.getSharedPreferences(PUSH_PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(KEY_LAST_ACCOUNT, "");
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    private void saveLastAccount(String useName) {
        SharedPreferences settings = mContext.getSharedPreferences(PUSH_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_LAST_ACCOUNT, useName);
        editor.commit();
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
        Log.i(TAG, "run: PushController timerTask scheduled");
        // Once three attempts have run, the task neither requests an id nor reschedules, which
        // ends the polling.
        if (mRetryCount < MAX_RETRY_COUNT) {
            mRetryCount ++;
            // No callback is passed, so the check below only reads the field that clientId(String)
            // assigns.
            EzvizPushSDK.getClientId(mContext,null);
            Log.i(TAG, "run: PushController timerTask scheduled, client id got:" + clientId);

            //if we get clientid here, means clientId is ready
            if (!TextUtils.isEmpty(clientId)) {
                getTicketAndSubscribe();
                // Cancelling and dropping the timer stops further attempts and lets
                // startPushService_old build a new timer later.
                timer.cancel();
                timer = null;
            }else{
                // Attempts run at 3 s, 6 s and 9 s. If the id is still empty after the third, a
                // fourth task runs at 12 s, finds the count at 3, and does nothing.
                timer.schedule(new MyTimerTask(), RETRY_DELAY_MS);
            }
        }

    }
}
}
