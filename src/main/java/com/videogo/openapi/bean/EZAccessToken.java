/*
 * Holds an access token string and its expire count as a plain mutable bean, whose setters store
 * values unchecked and whose getters return them unchanged.
 */
package com.videogo.openapi.bean;

/**
 * 开放平台accessToken类
 */
public class EZAccessToken {
    private String accessToken; /**token值*/
    private int expire; /**失效剩余时间*/

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
