package com.videogo.openapi.bean;

import com.videogo.openapi.annotation.Serializable;

/**
 * 用户信息: the cloud account of the logged-in user.
 */
public class EZUserInfo {

    /** 用户名 */
    @Serializable(name = "username")
    private String username;

    public String getUsername() {
        return username;
    }
}
