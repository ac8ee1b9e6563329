/*
 * Listens to the phone's data connection state and, on each change to DATA_CONNECTED, asks the
 * NotificationService it was built with to reconnect if needed.
 */
package com.videogo.androidpn;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.videogo.util.LogUtil;

/**
 * Reconnects the notification service when the phone's data connection comes back.
 */
public class PhoneStateChangeListener extends PhoneStateListener {

    private static final String LOGTAG = LogUtil.makeLogTag(PhoneStateChangeListener.class);

    private final NotificationService notificationService;

    public PhoneStateChangeListener(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void onDataConnectionStateChanged(int state) {
        LogUtil.debugLog(LOGTAG, "onDataConnectionStateChanged() state=" + state);
        // Other states, such as a disconnect, are only logged, so nothing reconnects until data
        // returns.
        if (state == TelephonyManager.DATA_CONNECTED) {
            notificationService.reconnectIfNecessary();
        }
    }
}
