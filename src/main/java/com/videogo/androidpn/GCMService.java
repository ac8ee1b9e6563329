package com.videogo.androidpn;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.android.gcm.GCMRegistrar;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

/**
 * 启动或停止GCMService GCM数据汇报 服务
 * 
 */
public class GCMService extends Service {
    AsyncTask<Void, Void, Void> registerTask;
    private static String TAG = "GCMService";

    public GCMService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 是否可以启动GCM通知服务
        if (!LocalInfo.getInstance().getGCMRunning()) {
            stopSelf();
            return;
        }
        SharedPreferences sharedPrefs = getSharedPreferences(
                Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);

        // Stored push data is cleared on each start, so a fresh registration is always needed.
        AndroidpnUtils.removePushAccount(sharedPrefs);
        // Make sure the required constants are set
        checkConstant(CommonUtilities.SERVER_URL, "SERVER_URL");
        checkConstant(CommonUtilities.SENDER_ID, CommonUtilities.SENDER_ID);
        try {
            GCMRegistrar.checkDevice(getApplicationContext());
        } catch (UnsupportedOperationException e) {
            // GCM not supported, fall back to the XMPP push service
            e.printStackTrace();
            // Unsupported devices switch the flag off before starting push, so startPushServer
            // picks the XMPP service.
            LocalInfo.getInstance().setGCMRunning(false);
            AndroidpnUtils.startPushServer(getApplicationContext());
            stopSelf();
            return;
        } catch (Exception e) {
            // Other failures are only printed and setup goes on to the manifest check.
            e.printStackTrace();
        }
        GCMRegistrar.checkManifest(getApplicationContext());

        final String regId = GCMRegistrar
                .getRegistrationId(getApplicationContext());

        LogUtil.infoLog(TAG, "regId1: " + regId);
        // An empty id means the device has no GCM registration yet.
        if (regId.equals("")) {
            // Automatically registers application on startup.
            GCMRegistrar.register(getApplicationContext(),
                    CommonUtilities.SENDER_ID);
        } else {
            // Device is already registered on GCM, check server.
            if (!GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
                // Try to register again, but not in the UI thread.
                // It's also necessary to cancel the task in onDestroy().
                registerTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        boolean registered = ServerUtilities.register(
                                GCMService.this, regId);
                        // Registering with the app server failed, so
                        // unregister the device from GCM as well.
                        if (!registered) {
                            GCMRegistrar
                                    .unregister(getApplicationContext());
                        }
                        if (registered) {
                            LogUtil.errorLog(TAG, "GCM 注册成功...");
                        } else {
                            LogUtil.errorLog(TAG, "GCM 注册失败...");
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        registerTask = null;
                    }

                };
                // Runs off the main thread because server registration does network I/O.
                registerTask.execute(null, null, null);
            }
        }
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, GCMService.class);
    }

    // Fails right away with a descriptive message if a required
    // constant was not set.
    private void checkConstant(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Please set the " + name
                    + "constant and recompile the app.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel AsyncTask
        if (registerTask != null) {
            // Cancelled here so the background registration does not outlive the service.
            registerTask.cancel(true);
        }
        try {
            // Unregister from GCM
            if (GCMRegistrar.isRegistered(getApplicationContext())) {
                GCMRegistrar.unregister(getApplicationContext());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Releases resources GCMRegistrar holds for this context; it runs after unregistering.
        GCMRegistrar.onDestroy(getApplicationContext());
    }
}
