/*
 * Parameters for requesting an SMS code, from which the sign text is built on demand.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码的参数; the sign string carries the type and the phone.
 */
public class GetSmsCodeInfo extends BaseInfo {

    private int type;
    private String phone;

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Builds a fresh JSON text on each call, holding the current type and phone; if JSONObject.put
     * throws, null is returned instead of a string.
     */
    public String getSign() {
        try {
            return new JSONObject().put("type", type).put("phone", phone).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
