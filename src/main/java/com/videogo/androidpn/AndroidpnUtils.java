/*
 * Starts, stops, registers and unregisters the device for push delivery, choosing the path by the
 * GCM flag in LocalInfo: when it is on, GCMService is used and requests carry type=4; otherwise
 * NotificationService is used with type=1. Registration looks up the push host from the server
 * info and sends an HTTPS register request. On a reply of exactly "1" it saves the host and token
 * in the androidpn preferences, and reportToPushService then reads them back. Unregistration reads
 * those saved values, clears them and stops the push service, then sends a logout to the saved
 * host when one exists.
 */
package com.videogo.androidpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;
import com.videogo.main.ServerInfo;
import com.videogo.util.HttpUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.IOException;

/**
 * Push 工具类 用注册 反注册 开启push通知服务
 * 
 */
public class AndroidpnUtils {
    private static String TAG = "AndroidpnUtils" ;
    /**
     * 启动push 
     */
    public static void startPushServer(Context context) {
        // 判断是否打开GCM开关
        LogUtil.debugLog(TAG, "push startPushServer() ");
        // The GCM flag is read on every call, so start and stop reach the same service only if the
        // flag has not changed in between.
        if (LocalInfo.getInstance().getGCMRunning()) {
            Intent intent = GCMService.getIntent(context);
            context.startService(intent);
        } else {
            // actionStart delivers a start-action intent through startService, and the service
            // handles it in onStart.
            NotificationService.actionStart(context);
        }
    }
    
    /**
     * 停止PUSH
     */
    public static void stopPushServer(Context context){
        LogUtil.debugLog(TAG, "push stopPushServer() ");
        // 判断是否打开GCM开关
        if (LocalInfo.getInstance().getGCMRunning()) {
            Intent intent = GCMService.getIntent(context);
            context.stopService(intent);
        } else {
            // Stopping also goes through startService, but with the stop action;
            // NotificationService then stops its connection and itself.
            NotificationService.actionStop(context);
        }
    }

    /**
     * remove push data from SharedPreferences
     */
    public static void removePushAccount(final SharedPreferences sharedPrefs) {
        // Removes the host, token and XMPP host and port keys; commit writes synchronously, so the
        // keys are gone before this method returns.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(Constants.LEADER_HOST);
        editor.remove(Constants.DEVICE_TOKEN);
        editor.remove(Constants.XMPP_HOST);
        editor.remove(Constants.XMPP_PORT);
        editor.commit();
    }

    /**
     * 反注册PUSH账号
     */
    public static void unregisterPushAccount(Context context)
            throws IOException {
        LocalInfo localInfo = LocalInfo.getInstance();
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String leaderHost = sharedPrefs.getString(Constants.LEADER_HOST, "");
        String deviceID = sharedPrefs.getString(Constants.DEVICE_TOKEN, "");
        // Both values are read before removePushAccount clears them, and they stay cleared even
        // when the logout request below fails.
        removePushAccount(sharedPrefs);
        // 判断是否打开GCM开关 进行反注册
        if (localInfo.getGCMRunning()) {
            // Marks the GCM registration as not on the app server, so isRegisteredOnServer reports
            // false on the next GCMService start.
            GCMRegistrar.setRegisteredOnServer(context, false);
        }
        // 停止push
        stopPushServer(context);
        // An empty host means no successful registration was saved; the method then returns with
        // no network request and no exception.
        if (leaderHost == null || leaderHost.isEmpty()) {
            LogUtil.debugLog(TAG,
                    "push leaderHost 为空 没有向服务器发起注销 推送请求 ");
            return;
        }
        StringBuilder parameter = new StringBuilder();
        parameter.append("https://");
        parameter.append(leaderHost);
        parameter.append("/inter.do?action=logout&username=");
        parameter.append(localInfo.getUserName());
        parameter.append("&sessionid=");
        // The current access token is sent as the session id, and the log line below masks it.
        parameter.append(LocalInfo.getInstance().getAccessToken());
        // 判断是否打开GCM开关
        if (localInfo.getGCMRunning()) {
            parameter.append("&type=4");
        } else {
            parameter.append("&type=1");
        }
        parameter.append("&deviceid=").append(deviceID);
        LogUtil.debugLog(TAG, "push parameter  = " + maskSessionId(parameter.toString()));
        String resp = HttpUtils.getInstance().httpsSend(parameter.toString());
        // Only the exact reply "1" counts as success; TextUtils.equals treats null as a mismatch,
        // so a null or any other reply throws IOException carrying that reply.
        if (!TextUtils.equals(resp, "1")) {
            LogUtil.debugLog(TAG, "Push 通知服务器注销推送失败。。。");
            throw new IOException("Post failed with error code " + resp);
        } else {
            LogUtil.debugLog(TAG, "Push 通知服务器注销推送成功。。。");
        }
    }

    /**
     * 注册PUSH账号
     */
    public static void registerPushAccount(Context context,
            final String deviceToken) throws IOException {
        String mSessionID = LocalInfo.getInstance().getAccessToken();
        // Without an access token the method returns quietly: nothing is sent, saved or thrown.
        if (mSessionID == null || mSessionID.isEmpty()) {
            return;
        }
        LocalInfo localInfo = LocalInfo.getInstance();
        String username = localInfo.getUserName();
        String versionName = localInfo.getVersionName();
        boolean hasException = false;
        // get the push leader server address
        String leaderHost = null;
        try {
            LogUtil.debugLog(TAG, "get leader address...");
            ServerInfo serverInfo = AppManager.getInstance().getServerInfo();
            if (serverInfo != null) { // the leader address from internet
                leaderHost = serverInfo.getPushAddr() + ":"
                        + serverInfo.getPushHttpsPort();
            } else { // the leader address failed to access from internet
                LogUtil.errorLog(TAG, "get leader address is null");
                // A null server info and a BaseException both set hasException, which skips the
                // request and leads to the IOException at the end.
                hasException = true;
            }
        } catch (BaseException e1) {
            LogUtil.errorLog(TAG, "get leader address failed", e1);
            hasException = true;
        }
        // Stays empty when the request is skipped, so the exception message then ends with no
        // code.
        String resp = "";
        if (!hasException) {
            // make HTTP request
            LogUtil.debugLog(TAG, "getDeviceID()...");
            StringBuilder parameter = new StringBuilder();
            parameter.append("https://");
            parameter.append(leaderHost);
            parameter.append("/inter.do?action=register&username=");
            parameter.append(username);
            // 判断是否打开GCM开关
            if (localInfo.getGCMRunning()) {
                parameter.append("&type=4");
            } else {
                parameter.append("&type=1");
            }
            parameter.append("&sim=");
            parameter.append(localInfo.getHardwareCode());
            parameter.append("&token=");
            parameter.append(deviceToken);
            parameter.append("&ver=");
            parameter.append(versionName);
            parameter.append("&sessionid=");
            parameter.append(mSessionID);
            LogUtil.debugLog(TAG, "parameter=" + maskSessionId(parameter.toString()));
            resp = HttpUtils.getInstance().httpsSend(parameter.toString());
            if (TextUtils.equals(resp, "1")) {
                // save leaderHost and deviceToken to SharedPreferences
                SharedPreferences sharedPrefs = context
                        .getSharedPreferences(
                                Constants.ANDROIDPN_PREFERENCE_NAME,
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(Constants.LEADER_HOST, leaderHost);
                editor.putString(Constants.DEVICE_TOKEN, deviceToken);
                editor.commit();
                // Host and token are committed before this call because reportToPushService reads
                // them back from the same preferences.
                reportToPushService(context);
            } else {
                // Any reply other than "1" leaves the preferences untouched and throws below.
                hasException = true;
            }
        }
        if (hasException) {
            throw new IOException("Post failed with error code " + resp);
        }
    }

    /**
     * 主推手机上报 sessionID 到推送服务器
     * 
     */
    public static void reportToPushService(Context context) {
        LocalInfo localInfo = LocalInfo.getInstance();
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads the host and token saved by registerPushAccount, so it depends on that save having
        // been committed first.
        String leaderHost = sharedPrefs.getString(Constants.LEADER_HOST, "");
        String deviceID = sharedPrefs.getString(Constants.DEVICE_TOKEN, "");
        StringBuilder parameter = new StringBuilder();
        parameter.append("https://");
        parameter.append(leaderHost);
        parameter.append("/inter.do?action=report&username=");
        parameter.append(localInfo.getUserName());
        parameter.append("&deviceid=").append(deviceID);
        parameter.append("&hardcode=").append(localInfo.getHardwareCode());
        parameter.append("&osversion=").append(Build.VERSION.RELEASE);
        // 判断是否打开GCM开关
        if (localInfo.getGCMRunning()) {
            parameter.append("&type=4");
        } else {
            parameter.append("&type=1");
        }
        parameter.append("&clientversion=").append(localInfo.getVersionName());
        parameter.append("&sessionid=")
                .append(LocalInfo.getInstance().getAccessToken());
        // Location is added only when known, as longitude then latitude joined by "|", for example
        // "120.1|30.2".
        if (localInfo.getMyLocation() != null){
            parameter.append("&gps=").append(localInfo.getMyLocation().getLongitude() + "|" + localInfo.getMyLocation().getLatitude());
        }
        parameter.append("&tag=1");
        String resp = HttpUtils.getInstance().httpsSend(parameter.toString());
        // Failure is only logged; unlike the register and logout requests, no exception reaches
        // the caller.
        if (!TextUtils.equals(resp, "1")) {
            LogUtil.errorLog(TAG, "reportToPushService failed:" + resp);
        }
    }

    // Hides the session id so it does not end up in the log
    private static String maskSessionId(String url) {
        // Replaces each "sessionid=" value up to the next '&' or the end; for example,
        // "&sessionid=abc&deviceid=9" becomes "&sessionid=***&deviceid=9".
        return url.replaceAll("sessionid=[^&]*", "sessionid=***");
    }

}
