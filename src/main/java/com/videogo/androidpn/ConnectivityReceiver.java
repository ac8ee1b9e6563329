/*
 * Reacts to connectivity broadcasts for one NotificationService. When message push is enabled, it
 * asks the service to reconnect once the network is up. When the network is lost, it drops the
 * connection and cancels any pending reconnect alarm.
 */
package com.videogo.androidpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

/**
 * A broadcast receiver to handle the changes in network connection states.
 * 
 * 
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String LOGTAG = LogUtil.makeLogTag(ConnectivityReceiver.class);

    private NotificationService service;

    public ConnectivityReceiver(NotificationService notificationService) {
        service = notificationService;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debugLog(LOGTAG, "ConnectivityReceiver.onReceive()...");
        String action = intent.getAction();
        LogUtil.debugLog(LOGTAG, "action=" + action);
        LocalInfo localInfo = LocalInfo.getInstance();
        // Nothing happens when LocalInfo is missing or message push is off, so the connection is
        // left as it is.
        if (localInfo == null || !localInfo.isMessagePush()) {
            return;
        }
        if (ConnectionDetector.isNetworkAvailable(context)) {
            LogUtil.infoLog(LOGTAG, "Network connected");
            // reconnectIfNecessary acts only if the service was started and the XMPP manager
            // reports no connection.
            service.reconnectIfNecessary();
        } else {
            LogUtil.errorLog(LOGTAG, "Network unavailable");
            service.disconnect();
            NotificationService.cancelReconnect(context);
        }
    }
}
