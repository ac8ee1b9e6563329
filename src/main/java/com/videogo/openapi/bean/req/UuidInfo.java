/*
 * Request parameters keyed by a single uuid string, stored and returned exactly as the caller set
 * it.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 按uuid请求的参数
 */
public class UuidInfo extends BaseInfo {

    private String uuid;
    private int x;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getX() {
        return x;
    }
}
