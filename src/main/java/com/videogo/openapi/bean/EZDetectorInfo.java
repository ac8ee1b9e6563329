/*
 * Holds one detector of an alarm box as EZOpenSDK.getDetectorList builds it. ReflectionUtils fills
 * each field from the JSON key in its @Serializable name, and keys the answer lacks leave the
 * defaults: null strings and an offlineStatus of 0, which reads as online. The setters let code
 * outside that path build or change one.
 */
package com.videogo.openapi.bean;

import com.videogo.openapi.annotation.Serializable;

/**
 * 探测器信息: a detector related to an alarm box
 */
public class EZDetectorInfo {

    @Serializable(name = "detectorSerial")
    private String detectorSerial;

    /** 探测器类型: fire, magnetometer, pir, telecontrol, alertor, move_magnetometer */
    @Serializable(name = "detectorType")
    private String detectorType;

    /** 探测器名称 */
    @Serializable(name = "detectorTypeName")
    private String detectorTypeName;

    /** 0 在线, otherwise 不在线 */
    @Serializable(name = "offlineStatus")
    private int offlineStatus;

    public String getDetectorSerial() {
        return detectorSerial;
    }

    public void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public String getDetectorTypeName() {
        return detectorTypeName;
    }

    public void setDetectorTypeName(String detectorTypeName) {
        this.detectorTypeName = detectorTypeName;
    }

    public int getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(int offlineStatus) {
        this.offlineStatus = offlineStatus;
    }
}
