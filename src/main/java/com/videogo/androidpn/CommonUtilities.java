package com.videogo.androidpn;

import android.content.Context;
import android.content.Intent;

import com.videogo.constant.Config;
import com.videogo.util.LocalInfo;

/**
 * Helper class with GCM settings and message broadcasts.
 */
public final class CommonUtilities {

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by
     * the UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // Only broadcasts when logging is enabled and GCM is the active transport.
        if (Config.LOGGING && LocalInfo.getInstance().getGCMRunning()) {
            Intent intent = new Intent(Constants.NOTIFICATION_RECEIVED_ACTION);
            intent.putExtra(Constants.NOTIFICATION_MESSAGE, message);
            context.sendBroadcast(intent);
        }
    }
    
    public static void displayMessage(Context context, String message, String extra) {
        // Unlike the two-argument form, this one ignores the logging flag and only needs GCM
        // active.
        if (LocalInfo.getInstance().getGCMRunning()) {
            Intent intent = new Intent(Constants.NOTIFICATION_RECEIVED_ACTION);
            intent.putExtra(Constants.NOTIFICATION_MESSAGE, message);
            intent.putExtra(Constants.NOTIFICATION_EXT, extra);
            context.sendBroadcast(intent);
        }
    }
    
    // Push server demo url
    static final String SERVER_URL = "http://gcm.example/gcm-demo";  
}
