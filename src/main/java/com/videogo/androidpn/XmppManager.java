package com.videogo.androidpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.videogo.util.LogUtil;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * The notification service's XMPP connection. XmppConnectReceiver registers, connects, logs in and
 * disconnects when this manager asks it by a local broadcast; the manager holds what it made: the
 * stored registration, the connection, and the listeners added at log-in.
 */
public class XmppManager {

    private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);

    /**
     * One connection for the process: XmppConnectReceiver, made once, keeps the manager it was first
     * given, while each start of the service makes a new manager.
     */
    private static XMPPConnection connection;

    private final Context context;

    private final SharedPreferences sharedPrefs;

    /**
     * A connection lost by an error is retried through XmppConnectReceiver's reconnect.
     */
    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connectionClosed() {
            LogUtil.debugLog(LOGTAG, "connectionClosed()...");
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            LogUtil.errorLog(LOGTAG, "connectionClosedOnError()...", e);
            // Retrying goes through the broadcast; the reconnection callbacks below are left
            // empty.
            BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDROIDPN_ACTION_RECONNECT");
        }

        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionSuccessful() {
        }

        @Override
        public void reconnectionFailed(Exception e) {
        }
    };

    /**
     * A notification is broadcast to the app, and XmppConnectReceiver sends its receipt.
     */
    private final PacketListener notificationPacketListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            // Only NotificationIQ packets may reach this listener; any other packet throws
            // ClassCastException here.
            NotificationIQ notification = (NotificationIQ) packet;
            LogUtil.debugLog(LOGTAG, "notification: " + notification.getMessage());
            Intent intent = new Intent(Constants.NOTIFICATION_RECEIVED_ACTION);
            intent.putExtra(Constants.NOTIFICATION_MESSAGE, notification.getMessage());
            intent.putExtra(Constants.NOTIFICATION_EXT, notification.getExt());
            // A system broadcast, unlike the receipt below, so receivers declared in the manifest
            // hear it.
            context.sendBroadcast(intent);
            Intent receipt = new Intent("org.androidpn.client.ANDROIDPN_ACTION_RECEIPT");
            // NotificationIQ is Serializable for this extra.
            receipt.putExtra(Constants.INTENT_EXTRA_IQ, notification);
            BroadcastUtil.sendBroadcast(context, receipt);
        }
    };

    public XmppManager(NotificationService notificationService) {
        context = notificationService;
        sharedPrefs = notificationService.getSharedPreferences();
    }

    /**
     * Asks XmppConnectReceiver to register, connect and log in, as far as not done yet.
     */
    public void connect() {
        // Made before the broadcast below so a receiver exists to hear it; only the first manager
        // it is given is kept.
        XmppConnectReceiver.initInstance(context.getApplicationContext(), this);
        BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDROIDPN_ACTION_LOGIN");
    }

    public void disconnect() {
        BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDORIDPN_ACTION_DISCONNECT");
    }

    public boolean isConnected() {
        // The connection is static, so every manager reports the same one.
        return connection != null && connection.isConnected();
    }

    public boolean isAuthenticated() {
        return isConnected() && connection.isAuthenticated();
    }

    /**
     * Registered once the registration kept the push server's answers: its host, the device token
     * and the XMPP host and port.
     */
    public boolean isRegistered() {
        // All four must be stored; a partial registration counts as none.
        return sharedPrefs.contains(Constants.LEADER_HOST) && sharedPrefs.contains(Constants.DEVICE_TOKEN)
                && sharedPrefs.contains(Constants.XMPP_HOST) && sharedPrefs.contains(Constants.XMPP_PORT);
    }

    /**
     * The server refused the device token: the registration is dropped, so the next log-in registers again.
     */
    public void reregisterAccount() {
        AndroidpnUtils.removePushAccount(sharedPrefs);
    }

    public void sendKeepAlive() {
        // The connection must have been set, or this throws NullPointerException.
        connection.sendPacket(new Presence(Presence.Type.available));
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public void setConnection(XMPPConnection connection) {
        // Static: this sets the connection for every manager in the process.
        XmppManager.connection = connection;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public PacketListener getNotificationPacketListener() {
        return notificationPacketListener;
    }
}
