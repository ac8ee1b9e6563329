/*
 * Drives the push client's XMPP session from in-process broadcasts: login, reconnect, disconnect,
 * status and receipt requests arrive in onReceive and become tasks on one background handler
 * thread. A login run registers the account over HTTPS to learn the device token and XMPP address,
 * connects, then logs in, broadcasting each stage; a failure at any stage broadcasts a reconnect
 * action back to this same receiver. The reconnect task closes the connection and, when the
 * network is up, asks NotificationService to schedule another attempt while DelayTime counts
 * failures. Server address, token and retry count are kept in the "androidpn" preferences and
 * reloaded when the single instance is created.
 */
package com.videogo.androidpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;
import com.videogo.main.ServerInfo;
import com.videogo.openapi.EzvizAPI;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.HttpUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 该类用于接收本地广播，处理xmpp连接
 * <p/>
 */
public class XmppConnectReceiver extends BroadcastReceiver {
    private static final String logTag = LogUtil
            .makeLogTag(XmppConnectReceiver.class);

    /**
     * Guards the creation of the single instance in initInstance.
     */
    private final static Object lock = new Object();
    private static XmppConnectReceiver instance = null;
    private Context appContext;
    private Handler handler;
    private XmppManager xmppManager;
    /**
     * True while a LoginServer run is in progress. It is written on the handler thread and read by
     * onReceive and ReconnectTask, so neither starts a second attempt during a run.
     */
    private boolean connecting;
    private SharedPreferences prefs;
    /**
     * These start from the values saved in preferences and are replaced by registerAccount.
     * connect uses xmppHost and xmppPort, and loginAccount uses deviceToken as the XMPP user name.
     */
    private String xmppHost = null;
    private int xmppPort = 0;
    private String deviceToken = null;
    private String leaderHost = null;
    private Runnable reconnectTask;
    private Runnable loginServer;
    private Runnable disconnectTask;


    /**
     * 静态方法，创建单例对象
     *
     * @param context
     * @param xmppManager
     */
    public final static void initInstance(Context context,
            XmppManager xmppManager) {
        // Only the first call builds the receiver; later calls keep the first context and manager
        // and ignore their arguments.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new XmppConnectReceiver(context, xmppManager);
                }
            }
        }
    }

    /**
     * 构造函数，注册广播，遍记录推送服务的参数
     *
     * @param context
     * @param xmppManager
     */
    private XmppConnectReceiver(final Context context,
            final XmppManager xmppManager) {
        LogUtil.debugLog(logTag, "Creating XmppConnectReceiver");
        this.appContext = context;
        this.xmppManager = xmppManager;
        // 注册广播
        // 注册接收外部相关行为广播消息，不注册系统广播。
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Only the listed actions are delivered, and only through LocalBroadcastManager, so
        // broadcasts from other apps or the system never reach onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.androidpn.client.ANDROIDPN_ACTION_LOGIN");
        filter.addAction("org.androidpn.client.ANDROIDPN_ACTION_RECONNECT");
        // This action string must match the one tested in onReceive character for character, or
        // disconnect requests are not dispatched.
        filter.addAction("org.androidpn.client.ANDORIDPN_ACTION_DISCONNECT");
        filter.addAction("org.androidpn.client.ANDROIDPN_ACTION_REQUEST_STATUS");
        filter.addAction("org.androidpn.client.ANDROIDPN_ACTION_RECEIPT");
        lbm.registerReceiver(this, filter);

        // The ready broadcast is sent after registration, so a sender that reacts to it can
        // already reach this receiver.
        BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDROIDPN_MSG_RECEIVER_READY");

        // 提取以前通过该账号登录过的信息
        prefs = context.getSharedPreferences("androidpn",
                Context.MODE_PRIVATE);
        // Restores the saved failure count into DelayTime, so its wait tiers continue from where
        // they stood before the restart.
        int times = prefs.getInt("PREF_RETRY", 0);
        LogUtil.debugLog(logTag, "times:" + times);
        DelayTime.setTimes(times);
        leaderHost = prefs.getString("LEADER_HOST", "");
        xmppHost = prefs.getString("XMPP_HOST", "");
        // Port 5222 is used until registerAccount has stored a port received from the server.
        xmppPort = prefs.getInt("XMPP_PORT", 5222);
        deviceToken = prefs.getString("DEVICE_TOKEN", "");

        // 开启一个线程主要用于处理运行
        // 在这个线程中创建handler，以便其它线程调用handler来处理操作
        HandlerThread thread = new HandlerThread(XmppConnectReceiver.class.getSimpleName());
        thread.start();
        // Every task posted to this handler runs in turn on one looper thread. Login, reconnect
        // and disconnect work therefore never overlap with each other and stay off the thread that
        // calls onReceive.
        handler = new Handler(thread.getLooper());
        // Create runnables 包括 reconnectTask , loginServer ,disconnectTask
        // 3个runnable类，主要处理xmpp连接、注册登录已经和断开连接
        reconnectTask = new ReconnectTask();
        loginServer = new LoginServer();
        disconnectTask = new DisconnectTask();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.debugLog(logTag, action);
        // login
        if ("org.androidpn.client.ANDROIDPN_ACTION_LOGIN".equals(action)) {
            handleLoginAction();
            // reconnect
        } else if ("org.androidpn.client.ANDROIDPN_ACTION_RECONNECT".equals(action)) {
            handleReconnectAction();
            // disconnect
        } else if ("org.androidpn.client.ANDORIDPN_ACTION_DISCONNECT".equals(action)) {
            handleDisconnectAction();
            // request status
        } else if ("org.androidpn.client.ANDROIDPN_ACTION_REQUEST_STATUS".equals(action)) {
            // Reports one of three states: authenticated, a login run in progress, or otherwise
            // disconnected.
            if (xmppManager.isAuthenticated()) {
                BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDROIDPN_STATUS_CONNECTED");
            } else {
                if (connecting) {
                    BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDROIDPN_STATUS_CONNECTING");
                } else {
                    BroadcastUtil.sendBroadcast(context, "org.androidpn.client.ANDROIDPN_STATUS_DISCONNECT");
                }
            }
            // receipt
        } else if ("org.androidpn.client.ANDROIDPN_ACTION_RECEIPT".equals(action)) {
            // 将收到的消息回执给服务器
            IQ iq = (IQ)intent.getSerializableExtra("INTENT_IQ");
            // The IQ arrives as a serializable extra, and acknowledgeReceipt answers it with a
            // result IQ built from it.
            acknowledgeReceipt(iq);
        }
    }

    private void acknowledgeReceipt(IQ iq) {
        XMPPConnection connection = xmppManager.getConnection();
        // With no connection the receipt is dropped, not queued for later.
        if (connection == null) {
            LogUtil.debugLog(logTag, "receipt skipped, not connected");
            return;
        }
        IQ result = IQ.createResultIQ(iq);
        // The result IQ is sent through xmppManager's connection; sendPacket refuses it with an
        // IllegalStateException once that connection is closed.
        try {
            connection.sendPacket(result);
        } catch (IllegalStateException e) {
            LogUtil.debugLog(logTag, "receipt skipped, not connected");
            return;
        }
        LogUtil.debugLog(logTag, "receipt" + iq.toString());
    }

    /**
     * 处理登陆请求
     */
    private void handleLoginAction() {
        // 登陆时处理如下3种情况
        if (xmppManager.isAuthenticated())// 已经登录服务器
        {
            LogUtil.debugLog(logTag, "isAuthenticated");
        } else if (connecting)// 当前正在连接
        {
            LogUtil.debugLog(logTag, "isConnecting");
        } else {
            // 连接网络
            handler.removeCallbacks(loginServer);
            // Removing the pending task first keeps at most one login queued, so a burst of login
            // broadcasts collapses into one attempt.
            handler.post(loginServer);
        }

    }

    /**
     * 处理重连
     */
    private void handleReconnectAction() {
        // Reconnects collapse the same way: a burst of reconnect broadcasts leaves one pending
        // task.
        handler.removeCallbacks(reconnectTask);
        handler.post(reconnectTask);
    }

    /**
     * 处理断开连接
     */
    private void handleDisconnectAction() {
        // A queued login that has not started yet is dropped. A login that is already running
        // still finishes first, because both tasks share the handler thread.
        handler.removeCallbacks(loginServer);
        handler.post(disconnectTask);
    }

    /**
     * Runs on the handler thread and does nothing when the manager reports no connection.
     */
    private void terminatePersistentConnection() {
        // 断点连接
        if (xmppManager.isConnected()) {
            LogUtil.debugLog(logTag, "terminatePersistentConnection()... run()");
            xmppManager.getConnection().removePacketListener(
                    xmppManager.getNotificationPacketListener());
            xmppManager.getConnection().disconnect();
        }

    }

    // 15秒后发送一次心跳
    private void scheduleKeepAlive() {
        // A separate short-lived thread keeps the 15-second wait off the handler thread. An
        // interrupted sleep only shortens the wait and the keep-alive is still sent; any failure
        // while sending is printed and dropped.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(15000L);
                } catch (InterruptedException e) {
                }
                try {
                    xmppManager.sendKeepAlive();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Process-wide count of consecutive connection failures, held in an AtomicInteger so that
     * updates from different threads are not lost.
     */
    public static class DelayTime {
        private static final DelayTime instance = new DelayTime();

        private AtomicInteger retryCount = new AtomicInteger(0);

        public static void setTimes(int times) {
            instance.retryCount.set(times);
        }

        public static int getTimes() {
            return instance.retryCount.get();
        }

        public static void increase() {
            instance.retryCount.incrementAndGet();
        }

        /**
         * Maps the count to a wait tier: 0–6 gives 30, 7–12 gives 180, 13–19 gives 600, and 20 or
         * more gives 1200. For example, a count of 9 yields 180, and a negative count falls into
         * the first tier.
         */
        public static int getWaitingTime() {
            int time = instance.retryCount.get();
            LogUtil.debugLog(logTag, "getWaitingTime time:" + time);

            if (time < 7) {
                return 30;
            } else if (time < 13) {
                return 180;
            } else if (time < 20) {
                return 600;
            } else
                return 1200;
        }
    }

    /**
     * Runnable类用来启动服务器登陆操作
     */
    private class LoginServer implements Runnable {

        private static final int TIMEOUT_MS = (1 * 60 * 1000);

        @Override
        public void run() {
            // Set for the whole run, so REQUEST_STATUS reports connecting and handleLoginAction
            // and ReconnectTask skip starting another attempt.
            connecting = true;
            // Each step runs only when the previous one succeeded, and the first step that fails
            // decides which failure status is broadcast.
            boolean isSuccess = false;
            // 注册帐号
            if (registerAccount()) {
                // 连接服务器
                if (connect()) {
                    // 帐号登陆
                    if (loginAccount()) {
                        isSuccess = true;
                        // 发送登陆成功广播
                        BroadcastUtil.sendBroadcast(appContext,
                                "org.androidpn.client.ANDROIDPN_STATUS_LOGINED");
                    } else {
                        // 发送帐号登陆失败广播
                        BroadcastUtil.sendBroadcast(appContext,
                                "org.androidpn.client.ANDROIDPN_STATUS_LOGIN_FAIL");
                    }
                } else {
                    // 发送连接失败广播
                    BroadcastUtil.sendBroadcast(appContext,
                            "org.androidpn.client.ANDROIDPN_STATUS_CONNECT_FAILED");
                }
            } else {
                // 发送连接失败广播
                BroadcastUtil.sendBroadcast(appContext,
                        "org.androidpn.client.ANDROIDPN_STATUS_CONNECT_FAILED");
            }
            // Cleared before the reconnect broadcast, so the ReconnectTask it triggers finds
            // connecting false.
            connecting = false;
            if (!isSuccess) {
                // 如果有错误发生重新尝试再次执行重连 APN_ACTION_RECONNECT
                LogUtil.infoLog(logTag, "sendBroadcast APN_ACTION_RECONNECT");
                // This loops back into this receiver's onReceive, which queues ReconnectTask on
                // the same handler.
                BroadcastUtil.sendBroadcast(appContext, "org.androidpn.client.ANDROIDPN_ACTION_RECONNECT");
            }
        }

        /**
         * 连接服务器
         *
         * @return
         */
        private boolean connect() {
            LogUtil.infoLog(logTag, "ConnectTask.run()...");
            long beginTime = System.currentTimeMillis();
            // Proceeds only when the account is registered and not yet connected. In every other
            // case, including an unregistered account, it returns true without opening a
            // connection.
            if (xmppManager.isRegistered() && !xmppManager.isConnected()) {
                // 已注册且尚未连接时，继续建立连接
            } else {
                LogUtil.infoLog(logTag, "XMPP connected already");
                return true;
            }
            BroadcastUtil.sendBroadcast(appContext, "org.androidpn.client.ANDROIDPN_STATUS_CONNECTING");

            // 以下操作是在未连接之前，进行创建解析器、设置解析模式、开启线程连接服务器
            ConnectionConfiguration connConfig = new ConnectionConfiguration(
                    xmppHost, xmppPort);
            // TLS is required, while SASL authentication and stream compression are turned off for
            // this connection.
            connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            connConfig.setSASLAuthenticationEnabled(false);
            connConfig.setCompressionEnabled(false);
            // The retry is this receiver's (DelayTime); the served Smack would reconnect by itself too.
            connConfig.setReconnectionAllowed(false);
            // 重新创建开户连接
            XMPPConnection connection = new XMPPConnection(connConfig);
            // The new connection replaces the manager's previous one before connect is tried, so
            // later calls see it even if connect fails.
            xmppManager.setConnection(connection);

            try {
                // 连接至XMPP服务器
                connection.connect();
                BroadcastUtil.sendBroadcast(appContext, "org.androidpn.client.ANDROIDPN_STATUS_CONNECTED");
                // 重置延时时间，以备1.掉线后重新计算延时时间时使用；2.再次发起连接后使用
                DelayTime.setTimes(0);
                NotificationService.saveRetryTimes(appContext, 0);
                NotificationService.startKeepAlives(appContext);
                LogUtil.infoLog(logTag, "XMPP connected successfully");
                // The parser for notification IQs in namespace androidpn:iq:notification is
                // registered only after a connect succeeds.
                ProviderManager pm = ProviderManager.getInstance();
                // 注册消息解析器
                pm.addIQProvider("notification", "androidpn:iq:notification",
                        new NotificationIQProvider());
                // Records event 7002 with the start and end times: result 0 here, and -1 with a
                // message on XMPPException.
                HikStat.onNetEvent(7002, 0, beginTime,
                        System.currentTimeMillis());
            } catch (XMPPException e) {
                LogUtil.errorLog(logTag, "XMPP connection failed", e);
                HikStat.onNetEvent(7002, -1, beginTime,
                        System.currentTimeMillis(), " connect XMPPException exception");
                return false;
            }

            return true;
        }

        /**
         * 注册
         * <p/>
         * 注册帐号获得推送服务器信息
         *
         * @return
         */
        public boolean registerAccount() {
            LogUtil.infoLog(logTag, "RegisterTask.run()...");
            // 判断是否已经注册
            if (xmppManager.isRegistered()) {
                LogUtil.infoLog(logTag, "Account registered already");
                return true;
            } else {
                long beginTime = System.currentTimeMillis();
                String errorMsg = "";
                boolean isSucc = true;
                LocalInfo localInfo = LocalInfo.getInstance();
                // Without a logged-in user, registration fails and stopping the push server is
                // posted to the handler, so it runs after the current task ends.
                if (localInfo == null || !localInfo.getIsLogin()) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            AndroidpnUtils.stopPushServer(appContext);
                        }
                    });
                    return false;
                }
                // 取得登录会话和用户名，用于注册请求
                String mSessionID = localInfo.getAccessToken();
                String username = localInfo.getUserName();
                // Falls back to EzvizAPI for the user name. A BaseException there ends
                // registration with false and records no stat event.
                if(TextUtils.isEmpty(username)){
                    try { username = EzvizAPI.getInstance().getUserName(); } catch (BaseException e) { e.printStackTrace();return false; }
                }
                // 获得PushServer地址
                try {
                    LogUtil.debugLog(logTag, "get leader address...");
                    ServerInfo serverInfo = AppManager.getInstance().getServerInfo();
                    if (serverInfo != null) {
                        // leaderHost becomes "addr:port"; for example, push address h and port 443
                        // give "h:443". It is the host part of both HTTPS URLs below.
                        leaderHost = serverInfo.getPushAddr() + ":" + serverInfo.getPushHttpsPort();
                    } else {
                        LogUtil.errorLog(logTag, "get leader address is null");
                        isSucc = false;
                    }
                } catch (BaseException e) {
                    isSucc = false;
                    if (e != null) {
                        errorMsg = e.getErrorCode() + " : " + e.toString();
                    }
                    errorMsg = "get leader address failed, " + errorMsg;
                    LogUtil.errorLog(logTag, "get leader address failed", e);
                }
                // 获得DeviceID
                if (isSucc) {
                    LogUtil.debugLog(logTag, "getDeviceID()...");
                    // Builds the register request URL. The sessionid value is masked only in the
                    // log line, not in the request itself.
                    StringBuilder parameter = new StringBuilder("https://");
                    parameter.append(leaderHost);
                    parameter.append("/inter.do?action=register");
                    parameter.append("&username=");
                    parameter.append(username);
                    parameter.append("&type=1");
                    parameter.append("&sim=");
                    parameter.append(localInfo.getHardwareCode());
                    parameter.append("&token=''");
                    parameter.append("&ver=");
                    parameter.append(localInfo.getVersionName());
                    parameter.append("&sessionid=");
                    parameter.append(mSessionID);
                    LogUtil.debugLog(logTag, "parameter=" + parameter.toString()
                            .replace("&sessionid=" + mSessionID, "&sessionid=***"));
                    // 发起HTTPS协议调用，取得响应数据content
                    String resp = HttpUtils.getInstance().httpsSend(
                            parameter.toString());
                    // The reply is split on commas. A first field other than "100" or "101" counts
                    // as success and the second field becomes the device token, so "0,abc" sets
                    // deviceToken to "abc" while "101,abc" fails.
                    if (!TextUtils.isEmpty(resp)) {
                        String[] results = resp.split(",");
                        if (results.length > 1) {
                            String result = results[0];
                            if (!"100".equals(result) && !"101".equals(result)) {
                                // 获得DeviceID
                                deviceToken = results[1];
                                LogUtil.debugLog(logTag, "deviceID=" + deviceToken);
                            } else {
                                isSucc = false;
                                errorMsg = "response error:" + result;
                                LogUtil.errorLog(logTag, errorMsg);
                            }
                        } else {
                            isSucc = false;
                            errorMsg = "resp is not OK";
                            LogUtil.errorLog(logTag, errorMsg);
                        }
                    } else {
                        isSucc = false;
                        errorMsg = "resp is null";
                        LogUtil.errorLog(logTag, errorMsg);
                    }
                }
                // 获得推送服务地址
                if (isSucc) {
                    LogUtil.debugLog(logTag, "getAddress()...");
                    String host = leaderHost;
                    // 请求XMPP服务地址
                    StringBuilder parameter = new StringBuilder("https://");
                    parameter.append(host);
                    parameter.append("/inter.do?action=getAddress");
                    parameter.append("&username=");
                    parameter.append(username);
                    parameter.append("&sessionid=");
                    parameter.append(mSessionID);

                    String resp = HttpUtils.getInstance().httpsSend(
                            parameter.toString());
                    // Only null is tested here. An empty reply splits into one field and then
                    // fails as "resp is not OK".
                    if (resp != null) {
                        String[] results = resp.split(",");
                        if (results.length > 1) {
                            String result = results[0];
                            if (!"100".equals(result) && !"101".equals(result)) {
                                String xmppHost1 = results[1];
                                LogUtil.debugLog(logTag, "xmppHost=" + xmppHost1);
                                // The second field must be host:port; "h:5222" gives xmppHost "h"
                                // and port 5222. Any extra colon-separated parts are ignored, and
                                // a non-numeric port fails registration.
                                String[] host_port = xmppHost1.split(":");
                                if (host_port.length > 1) {
                                    xmppHost = host_port[0];
                                    try {
                                        xmppPort = Integer
                                                .parseInt(host_port[1]);
                                    } catch (NumberFormatException e) {
                                        isSucc = false;
                                        errorMsg = "port is not OK";
                                        LogUtil.errorLog(logTag, errorMsg);
                                    }
                                } else {
                                    isSucc = false;
                                    errorMsg = "hostAndPort is not OK";
                                    LogUtil.errorLog(logTag, errorMsg);
                                }
                            } else {
                                isSucc = false;
                                errorMsg = "response error:" + result;
                                LogUtil.errorLog(logTag, errorMsg);
                            }
                        } else {
                            isSucc = false;
                            errorMsg = "resp is not OK";
                            LogUtil.errorLog(logTag, errorMsg);
                        }
                    } else {
                        isSucc = false;
                        errorMsg = "resp is null";
                        LogUtil.errorLog(logTag, errorMsg);
                    }
                }

                // Only a fully successful run saves the four values the constructor reads back,
                // and commit writes them before reportToPushService is called.
                if (isSucc) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("LEADER_HOST", leaderHost);
                    editor.putString("DEVICE_TOKEN", deviceToken);
                    editor.putString("XMPP_HOST", xmppHost);
                    editor.putInt("XMPP_PORT", xmppPort);
                    editor.commit();
                    AndroidpnUtils.reportToPushService(appContext);
                    LogUtil.infoLog(logTag, "push Account registered success");
                    HikStat.onNetEvent(7001, 0, beginTime,
                            System.currentTimeMillis(), errorMsg);
                } else {
                    // Failure records event 7001 with result -1 and the last error message. Fields
                    // changed before the failing step keep their new values in memory but are not
                    // saved.
                    HikStat.onNetEvent(7001, -1, beginTime,
                            System.currentTimeMillis(), errorMsg);
                }

                return isSucc;
            }
        }

        /**
         * 帐号登陆
         * <p/>
         * 帐号登录到xmpp服务器
         *
         * @return
         */
        public boolean loginAccount() {
            LogUtil.infoLog(logTag, "LoginTask.run()...");

            // An already authenticated connection counts as success without adding listeners again
            // or scheduling a keep-alive.
            if (xmppManager.isAuthenticated()) {// 判断是否已经登录
                LogUtil.infoLog(logTag, "Logged in already");
            } else {
                BroadcastUtil.sendBroadcast(appContext, "org.androdipn.client.ANDROIDPN_STATUS_LOGINING");
                try {
                    // 账号登录
                    xmppManager.getConnection().login(deviceToken, null, "VideoGo");
                    // 输出消息
                    LogUtil.debugLog(logTag, "Loggedn in successfully");
                    BroadcastUtil.sendBroadcast(appContext, "org.androidpn.client.ANDROIDPN_STATUS_LOGIN_SUCCESS");
                    // 连接监听器
                    if (xmppManager.getConnectionListener() != null) {
                        // Listeners are attached only after login has succeeded on the current
                        // connection.
                        xmppManager.getConnection().addConnectionListener(
                                xmppManager.getConnectionListener());
                    }
                    // 只接收通知类型的IQ包
                    PacketFilter packetFilter = new PacketTypeFilter(
                            NotificationIQ.class);
                    // Only packets of type NotificationIQ pass this filter to the notification
                    // listener.
                    PacketListener packetListener = xmppManager
                            .getNotificationPacketListener();
                    xmppManager.getConnection().addPacketListener(packetListener, packetFilter);
                    // One delayed keep-alive follows each successful login.
                    scheduleKeepAlive();
                    return true;
                } catch (XMPPException e) {// 登录超时，连接超时，等异常情况
                    BroadcastUtil.sendBroadcast(appContext, "org.androidpn.client.ANDROIDPN_STATUS_LOGIN_FAIL");
                    LogUtil.errorLog(logTag,
                            "LoginTask.run()... xmpp error");
                    LogUtil.errorLog(logTag,
                            "Failed to login to xmpp server. Caused by: "
                                    + e.getMessage(), e);
                    // An XMPPException whose message contains "401" is treated as rejected
                    // credentials and triggers reregisterAccount; the attempt still returns false.
                    String INVALID_CREDENTIALS_ERROR_CODE = "401";
                    String errorMessage = e.getMessage();
                    if (errorMessage != null
                            && errorMessage
                            .contains(INVALID_CREDENTIALS_ERROR_CODE)) {
                        xmppManager.reregisterAccount();
                        return false;
                    }
                    return false;
                } catch (Exception e2) {
                    // Any other exception fails the login the same way, but without
                    // re-registration.
                    BroadcastUtil.sendBroadcast(appContext, "org.androidpn.client.ANDROIDPN_STATUS_LOGIN_FAIL");
                    LogUtil.errorLog(logTag,
                            "LoginTask.run()... other error");
                    LogUtil.errorLog(logTag,
                            "Failed to login to xmpp server. Caused by: "
                                    + e2.getMessage());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runnable类用来进行断开连接操作。
     */
    public class DisconnectTask implements Runnable {

        @Override
        public void run() {
            // Runs on the handler thread, after any login run that was already executing there.
            terminatePersistentConnection();
        }
    }
    /**
     * Runnable类用重新连接服务器。
     * <p/>
     * 当连接出现异常，会处于重新连接的状态
     */
    public class ReconnectTask implements Runnable {
        @Override
        public void run() {
            // 想法准备启动连接服务，首先断开连接，然后判定网络情况，如果网络可用则开启服务器连接线程
            // 否则关闭handler中的reconnectTask，延时时间归零
            if (!connecting) {
                // The whole task is skipped while a login run is active; otherwise the current
                // connection is closed before the network is checked.
                terminatePersistentConnection();
                // 判断是否有网络
                if (!ConnectionDetector.isNetworkAvailable(appContext)) {
                    // 关闭handler中的reconnectTask，延时时间归零
                    handler.removeCallbacks(reconnectTask);
                    // Without network, pending reconnects are cancelled and the failure count is
                    // reset to 0 in memory and in storage, so the next attempt starts from the
                    // shortest DelayTime tier.
                    DelayTime.setTimes(0);
                    NotificationService.saveRetryTimes(appContext, 0);
                } else {
                    // With network, NotificationService schedules the next attempt and the failure
                    // count is raised and saved. For example, going from 6 to 7 moves
                    // getWaitingTime from 30 to 180.
                    LogUtil.debugLog(logTag, "reconnectTask...");
                    // 启动服务scheduleReconnect(appContext)
                    NotificationService.scheduleReconnect(appContext);
                    // 延时时间递增1
                    DelayTime.increase();
                    NotificationService.saveRetryTimes(appContext,
                            DelayTime.getTimes());
                }
            }
        }
    }
}
