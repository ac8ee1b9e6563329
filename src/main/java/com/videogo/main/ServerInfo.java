package com.videogo.main;

import com.videogo.openapi.annotation.Serializable;

/**
 * 服务器信息: the addresses of the camera cloud's servers, as the cloud gives them.
 */
public class ServerInfo {

    /** 推送服务器地址 */
    @Serializable(name = "pushAddr")
    private String pushAddr;

    /** 推送服务器 HTTPS 端口 */
    @Serializable(name = "pushHttpsPort")
    private int pushHttpsPort;

    /**
     * Filled only by ReflectionUtils from the "pushAddr" key; null when the answer lacks it.
     */
    public String getPushAddr() {
        return pushAddr;
    }

    /**
     * 0 when the answer has no "pushHttpsPort".
     */
    public int getPushHttpsPort() {
        return pushHttpsPort;
    }
}
