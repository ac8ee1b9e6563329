package com.videogo.main;

import com.hik.CASClient.CASClient;
import com.hik.ppvclient.PPVClient;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;

/**
 * 应用管理: the native clients the client layer shares, made once.
 */
public class AppManager {

    private static AppManager mAppManager = new AppManager();

    private final HCNetSDK mNetSDK = new HCNetSDK();
    private final CASClient mCASClient = new CASClient();
    private final PPVClient mPPVClient = new PPVClient();

    public static AppManager getInstance() {
        return mAppManager;
    }

    /**
     * The cloud's server information: the push server's address and HTTPS port.
     */
    public ServerInfo getServerInfo() throws BaseException {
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
}
