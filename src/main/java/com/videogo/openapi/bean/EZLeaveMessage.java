package com.videogo.openapi.bean;

/**
 * 设备留言: a message left on a device, kept by the cloud's server (host:port) as the file msgId.
 */
public class EZLeaveMessage {

    private String msgId;

    private String deviceSerial;

    /** host:port */
    private String cloudServerUrl;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    public void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }
}
