/*
 * Handles Google Cloud Messaging callbacks: a new registration id is logged and passed to
 * ServerUtilities.register, and each message's "message" and "ext" extras go to
 * CommonUtilities.displayMessage. An unregistration reaches ServerUtilities.unregister only when
 * GCMRegistrar reports the device as registered on the server, and errors are only logged.
 */
package com.videogo.androidpn;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.videogo.util.LogUtil;

/**
 * The app's GCM service: GCM hands it the registration id, which goes to the push server
 * (ServerUtilities), and the messages, which are broadcast (CommonUtilities.displayMessage).
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // GCMBaseIntentService is given the sender ids that this service takes messages from.
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        LogUtil.infoLog(TAG, "Device registered: regId = " + registrationId);
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        LogUtil.infoLog(TAG, "Device unregistered");
        // When the server never recorded this device, no unregister request is sent.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, registrationId);
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        CommonUtilities.displayMessage(context, intent.getStringExtra("message"), intent.getStringExtra("ext"));
    }

    @Override
    protected void onError(Context context, String errorId) {
        LogUtil.errorLog(TAG, "Received error: " + errorId);
    }
}
