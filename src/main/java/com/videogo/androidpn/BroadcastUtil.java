package com.videogo.androidpn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the push client's actions and states inside the app (LocalBroadcastManager), where
 * XmppConnectReceiver hears them.
 */
public class BroadcastUtil {

    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    /**
     * Local broadcasts stay in this process; receivers registered with the system for the action
     * do not hear them.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
