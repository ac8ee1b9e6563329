/*
 * Carries the registration form as plain strings, with no checks on any of them. Nothing here ties
 * smsCode to phoneNumber, so the caller must pair the code with the number it was sent to.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 注册的参数: the user's name and password, the phone, the city and the SMS code sent to that phone.
 */
public class RegistInfo extends BaseInfo {

    private String userName;
    private String password;
    private String phoneNumber;
    /**
     * An opaque string, passed through exactly as set.
     */
    private String cityKey;
    private String smsCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
