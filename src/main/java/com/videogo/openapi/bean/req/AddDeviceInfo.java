package com.videogo.openapi.bean.req;

/**
 * 添加设备的参数: the device and its verify code.
 */
public class AddDeviceInfo extends BaseDeviceInfo {

    /**
     * Goes with the deviceId inherited from BaseDeviceInfo.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
