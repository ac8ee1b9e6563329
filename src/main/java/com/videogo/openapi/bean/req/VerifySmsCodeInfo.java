/*
 * Parameters for checking an SMS code: its type, the user id, the phone and the code itself, held
 * unchecked. Unlike GetSmsCodeInfo, it builds no sign text, and its type can be read back.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 校验短信验证码的参数
 */
public class VerifySmsCodeInfo extends BaseInfo {

    private int type;
    private String userId;
    private String phone;
    private String smsCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
