/*
 * Registers or unregisters this device's push account with the push server and mirrors the outcome
 * in GCMRegistrar's registered-on-server flag. register keeps trying, with sleeps that double
 * between failures, and reports whether any attempt succeeded; unregister makes a single attempt.
 */
package com.videogo.androidpn;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.util.Random;

/**
 * Server 工具类，用于和推送服务器交互，例如注册用户信息。
 * <p/>
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";

    /**
     * This counts total attempts, not retries: the loop runs i = 1..5 and sleeps only between
     * attempts.
     */
    private static final int MAX_REGISTER_ATTEMPTS = 5;
    private static final int BASE_BACKOFF_MS = 2000;

    private static final Random random = new Random();

    /**
     * 注册设备，如果注册信息没有发送到服务器，会尝试注册到服务器。
     * <p/>
     * 发送一个注册请求包含各种参数
     *
     * @param context 上下文.
     * @param regId   注册id
     * @return whether the registration succeeded or not.
     */
    public static boolean register(final Context context, String regId) {
        LogUtil.infoLog(TAG, "registering device (regId = " + regId + ")");

        // The first sleep is 2000–2999 ms. Starting from 2500, the waits after failures 1 to 4 are
        // 2500, 5000, 10000 and 20000 ms, 37500 ms in all; no sleep follows the fifth failure.
        long backoff = BASE_BACKOFF_MS + random.nextInt(1000);
        for (int i = 1; i <= MAX_REGISTER_ATTEMPTS; i++) {//重试5次
            LogUtil.debugLog(TAG, "Attempt #" + i + " to register");
            try {
                AndroidpnUtils.registerPushAccount(context, regId);
                // This is reached only when registerPushAccount returned without IOException, so
                // the flag is set only after the server call went through.
                GCMRegistrar.setRegisteredOnServer(context, true);
                LogUtil.errorLog(TAG, "GCM 注册成功....");
                return true;
            } catch (IOException e) {
                LogUtil.errorLog(TAG, "Failed to register on attempt " + i, e);
                if (i == MAX_REGISTER_ATTEMPTS) {
                    break;
                }
                try {
                    LogUtil.debugLog(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    LogUtil.debugLog(TAG, "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag so the caller can still see the interruption,
                    // then gives up without using the remaining attempts.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        LogUtil.errorLog(TAG, "GCM 注册失败.... ");
        return false;
    }

    /**
     * 反注册
     * <p/>
     * 取消注册
     *
     * @param context
     * @param regId
     */
    public static void unregister(final Context context, String regId) {
        LogUtil.infoLog(TAG, "unregistering device (regId = " + regId + ")");
        try {
            // If unregisterPushAccount throws IOException, the registered-on-server flag keeps its
            // old value and the caller is told nothing.
            AndroidpnUtils.unregisterPushAccount(context);
            GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (IOException e) {

        }
    }
}
