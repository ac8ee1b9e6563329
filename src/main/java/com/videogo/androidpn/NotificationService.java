package com.videogo.androidpn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

/**
 * This class is to manage the notification service and connections.
 * 
 * 
 */
public class NotificationService extends Service {

	private static final String LOGTAG = LogUtil
			.makeLogTag(NotificationService.class);

	public static String XMPP_CLIENT_ID = "videogo";
	/**
	 * Action names derive from the client id, so changing it changes every alarm and start intent.
	 */
	private static final String startAction = XMPP_CLIENT_ID + ".START";
	private static final String stopAction = XMPP_CLIENT_ID + ".STOP";
	private static final String keepAliveAction = XMPP_CLIENT_ID
			+ ".KEEP_ALIVE";
	private static final String reconnectAction = XMPP_CLIENT_ID
			+ ".RECONNECT";

	private boolean started;

	private TelephonyManager telephonyManager;

	private SharedPreferences preferences;

	private XmppManager xmppManager;

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);

	private PhoneStateListener phoneStateListener = new PhoneStateChangeListener(
			this);

	/**
	 * Interval between keep-alive messages (3 minutes).
	 */
	private static final long KEEP_ALIVE_INTERVAL =  1000 * 60 * 3;

	/**
	 * Start the notification service.
	 * 
	 * @param ctx
	 *            the context
	 */

	public static void actionStart(Context ctx) {
		Intent i = getIntent(ctx);
		i.setAction(startAction);
		ctx.startService(i);
	}

	/**
	 * Stop the notification service.
	 * 
	 * @param ctx
	 *            the context
	 */
	public static void actionStop(Context ctx) {
		Intent i = getIntent(ctx);
		i.setAction(stopAction);
		// Stop is sent through startService with a stop action so onStart can tear down the
		// connection before stopSelf.
		ctx.startService(i);
	}

	/**
	 * Called when the service is first created.
	 */
	@Override
	public void onCreate() {
		LogUtil.debugLog(LOGTAG, "onCreate()...");
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		preferences = getSharedPreferences(
				Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		// Every fresh service instance drops stored push data, so the server registration must be
		// made again.
		AndroidpnUtils.removePushAccount(preferences);

		xmppManager = new XmppManager(this);
		handleCrashedService();
	}

	/**
	 * If the service crashed, it will be restarted but the connection will be
	 * closed. In order to make sure the connection is up-and-running, this
	 * method will check if the service was started before, and in case it
	 * returns TRUE, is will re-connect.
	 */
	private void handleCrashedService() {
		// PREF_STARTED is kept in preferences, so a restart after a crash reconnects even though
		// the in-memory flag is false.
		if (wasStarted()) {
			LogUtil.debugLog(LOGTAG, "Handling crashed service...");
			// stop the keep alives
			stopKeepAlives(this);
			// Do a clean start
			start();
		}
	}

	/**
	 * Returns true if the service was started before. In order to store this
	 * state, as SharedPreferences are used.
	 * 
	 * @return true if the service was started before, false otherwise
	 * 
	 */
	private boolean wasStarted() {
		return preferences.getBoolean(Constants.PREF_STARTED, false);
	}

	/**
	 * Defines whether the service was started or not. As the service can be
	 * started and stopped several times, we need to store the state. As
	 * SharedPreferences are used for such a purpose.
	 * 
	 * @param started
	 *            true if it was started, false otherwise
	 * 
	 */
	private void setStarted(boolean started) {
		preferences.edit().putBoolean(Constants.PREF_STARTED, started)
				.commit();
		// The persisted flag and the field are set together; wasStarted reads one, start and stop
		// check the other.
		this.started = started;
	}

	/**
	 * Called when the service is started.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.debugLog(LOGTAG, "onStart()...");
		LogUtil.debugLog(LOGTAG, "Service started with intent=" + intent);
		if (intent == null) {
			return;
		}
		// A redelivered or null-action intent would throw here; only the four known actions are
		// handled.
		if (intent.getAction().equals(stopAction)) {
			stop();
			stopSelf();
		} else if (intent.getAction().equals(startAction)) {
			start();
		} else if (intent.getAction().equals(keepAliveAction)) {
			keepAlive();
		} else if (intent.getAction().equals(reconnectAction)) {
			if (ConnectionDetector.isNetworkAvailable(this)) {
				reconnectIfNecessary();
			}
		}
	}

	/**
	 * Called to start the service.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Forces redelivery, so after the process is killed the last intent comes back and the
		// service restarts in the same mode.
		return super.onStartCommand(intent, Service.START_REDELIVER_INTENT,
				startId);
	}

	/**
	 * Called when the service is stopped.
	 */
	@Override
	public void onDestroy() {
		LogUtil.debugLog(LOGTAG, "onDestroy()...");
		LogUtil.debugLog(LOGTAG, "Service destroyed (started=" + started + ")");
		// Stop the services, if it has been started
		if (started == true) {
			stop();
		}
	}

	/**
	 * Called when the service is bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.debugLog(LOGTAG, "onBind()...");
		return null;
	}

	/**
	 * Called when the service is rebind.
	 */
	@Override
	public void onRebind(Intent intent) {
		LogUtil.debugLog(LOGTAG, "onRebind()...");
	}

	/**
	 * Called when the service is unbind.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.debugLog(LOGTAG, "onUnbind()...");
		return true;
	}

	/**
	 * Returns the Intent of the notification service.
	 * 
	 * @param context
	 *            the context
	 * @return the Intent object
	 */
	private static Intent getIntent(Context context) {
		return new Intent(context, NotificationService.class);
	}

	public SharedPreferences getSharedPreferences() {
		return preferences;
	}

	/**
	 * Connect to XMPP server.
	 */
	private void connect() {
		LogUtil.debugLog(LOGTAG, "connect()...");

		xmppManager.connect();
		// Marks the service started after every reconnect so crash recovery will bring it back.
		setStarted(true);

	}

	/**
	 * Disconnect from XMPP server.
	 */
	public synchronized void disconnect() {
		LogUtil.debugLog(LOGTAG, "disconnect()...");
		stopKeepAlives(this);
		xmppManager.disconnect();
	}

	/**
	 * Register phone state and connectivity receivers.
	 */
	private void registerConnectivityReceiver2() {
		LogUtil.debugLog(LOGTAG, "registerConnectivityReceiver()...");
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
	}

	/**
	 * Unregister phone state and connectivity receivers.
	 */
	private void unregisterConnectivityReceiver2() {
		LogUtil.debugLog(LOGTAG, "unregisterConnectivityReceiver()...");
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(connectivityReceiver);
	}

	/**
	 * Starts a connection to the XMPP server.
	 * 
	 */
	private synchronized void start() {
		// Guards against registering the receivers twice, which repeated start actions would
		// otherwise do.
		if (started) {
			LogUtil.verboseLog(LOGTAG,
					"Attempt to start connection that is already active");
			return;
		}
		LogUtil.debugLog(LOGTAG, "start()...");
		registerConnectivityReceiver2();
		xmppManager.connect();
		setStarted(true);
	}

	/**
	 * Stops the connection to XMPP server.
	 */
	private synchronized void stop() {
		LogUtil.debugLog(LOGTAG, "stop()...");
		if (started == false) {
			LogUtil.verboseLog(LOGTAG,
					"Attempt to stop connection not active.");
			return;
		}
		// The flag is cleared first so reconnect paths triggered during teardown see the service
		// as stopped.
		setStarted(false);
		unregisterConnectivityReceiver2();

		cancelReconnect(this);

		disconnect();
	}

	/**
	 * Sends a keep-alive message to the XMPP server.
	 */
	private synchronized void keepAlive() {
		try {
			// Keep-alive alarms may still fire after stop; they are dropped unless a session is
			// active.
			if (started && xmppManager != null) {
				xmppManager.sendKeepAlive();
			}
		} catch (Exception e) {
			LogUtil.debugLog(LOGTAG,
					"Exception: " + (e.getMessage() != null ? e.getMessage()
							: "NULL"), e);
			// A failed keep-alive drops the connection and schedules a reconnect instead
			// of retrying at once.
			disconnect();
			scheduleReconnect(this);
		}
	}

	/**
	 * Schedules the repeating keep-alive alarm.
	 * 
	 * @param context
	 *            the context
	 */
	public static void startKeepAlives(Context context) {
		Intent i = new Intent();
		i.setClass(context, NotificationService.class);
		i.setAction(keepAliveAction);
		// Request code 0 and the same action match stopKeepAlives' intent, so cancel finds this
		// alarm.
		PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first alarm fires one interval from now, then every 3 minutes, waking the device.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL, pi);
	}

	/**
	 * Cancels the keep-alive alarm.
	 * 
	 * @param context
	 *            the context
	 */
	public static void stopKeepAlives(Context context) {
		Intent i = new Intent();
		i.setClass(context, NotificationService.class);
		i.setAction(keepAliveAction);
		PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	public synchronized void reconnectIfNecessary() {
		// Reconnects only an active session that has lost its link; a stopped service is never
		// reconnected.
		if (started == true && xmppManager.isConnected() == false) {
			LogUtil.debugLog(LOGTAG, "Reconnecting...");

			BroadcastUtil.sendBroadcast(this,
					"org.androidpn.client.ANDROIDPN_STATUS_RECONNECTING");
			connect();
		}
	}

	// for retry time
	public static void saveRetryTimes(Context context, int times) {
		SharedPreferences mPrefs = context.getSharedPreferences(
				Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		mPrefs.edit().putInt(Constants.PREF_RETRY, times).commit();

		LogUtil.debugLog(LOGTAG, "saveRetryTimes times:" + times);
	}

	public static int getRetryTimes(Context context) {
		SharedPreferences mPrefs = context.getSharedPreferences(
				Constants.ANDROIDPN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		int times = mPrefs.getInt(Constants.PREF_RETRY, 0);
		LogUtil.debugLog(LOGTAG, "getRetryTimes times:" + times);
		return times;
	}

	public static void scheduleReconnect(Context context) {
		long now = System.currentTimeMillis();
		// The waiting time is in seconds; e.g. 10 gives a 10000 ms delay.
		long interval = XmppConnectReceiver.DelayTime.getWaitingTime() * 1000;
		LogUtil.debugLog(LOGTAG, "Rescheduling connection in " + interval + "ms.");

		Intent intent = new Intent();
		intent.setClass(context, NotificationService.class);
		intent.setAction(reconnectAction);
		// Same request code and action as cancelReconnect, so a new schedule replaces any pending
		// one.
		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
	}

	public static void cancelReconnect(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NotificationService.class);
		intent.setAction(reconnectAction);
		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}
}
