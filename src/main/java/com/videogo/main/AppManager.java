package com.videogo.main;

import com.hik.CASClient.CASClient;
import com.hik.TTSClient.TTSClient;
import com.hik.ppvclient.PPVClient;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 应用管理: the native clients the client layer shares, made once.
 */
public class AppManager {

    /** 电信: the operator whose network a play goes through when the phone's is not known */
    public static final int ISP_TYPE_DIANXIN = 1;

    /**
     * Built when the class loads, so the four native clients below exist from the first
     * getInstance on and are shared by every caller.
     */
    private static AppManager mAppManager = new AppManager();

    /**
     * One client of each kind for the whole process; the getters hand out these same objects and
     * never make new ones.
     */
    private final HCNetSDK mNetSDK = new HCNetSDK();
    private final CASClient mCASClient = new CASClient();
    private final PPVClient mPPVClient = new PPVClient();
    private final TTSClient mTTSClient = new TTSClient();

    public static AppManager getInstance() {
        return mAppManager;
    }

    /**
     * The cloud's server information: the push server's address and HTTPS port.
     */
    public ServerInfo getServerInfo() throws BaseException {
        // Goes through EzvizAPI, so its server address and access token must be set first.
        return EzvizAPI.getInstance().getServerInfo();
    }

    public HCNetSDK getNetSDKInstance() {
        return mNetSDK;
    }

    public CASClient getCASClientSDKInstance() {
        return mCASClient;
    }

    public PPVClient getPPVClientSDKInstance() {
        return mPPVClient;
    }

    public TTSClient getTTSClientSDKInstance() {
        return mTTSClient;
    }

    /**
     * The phone's network: ConnectionDetector's WIFI, MOBILE or NONE.
     */
    public int getNetType() {
        // Reads the context that LocalInfo holds, so EzvizAPI.init must have run.
        return ConnectionDetector.getConnectionType(LocalInfo.getInstance().getContext());
    }

    /**
     * The operator whose network a play goes through: the phone does not tell it here, so the given one.
     */
    public int getPlayISPType(int defaultType) {
        // Always gives back the argument unchanged; callers pass the operator to fall back on,
        // such as ISP_TYPE_DIANXIN.
        return defaultType;
    }

    /**
     * The address of a host name, or null when it can't be resolved.
     */
    public static String getInetAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
