package com.videogo.openapi;

import com.videogo.openapi.annotation.Serializable;

/**
 * 报警信息: one alarm of a device's camera, its time as yyyy-MM-dd HH:mm:ss. Its getters name the
 * JSON that the alarm list hands to the alarm's screen.
 */
public class EZAlarmInfo {

    /**
     * Every field is set only by ReflectionUtils through a no-argument instance; a key the answer
     * lacks leaves null or 0.
     */
    @Serializable(name = "alarmId")
    private String alarmId;

    @Serializable(name = "deviceSerial")
    private String deviceSerial;

    /** 报警来源的名称 (the camera's name) */
    @Serializable(name = "alarmName")
    private String alarmName;

    /** 报警类型, see com.videogo.ui.message.AlarmType */
    @Serializable(name = "alarmType")
    private int alarmType;

    /**
     * Text as the cloud sends it, in the yyyy-MM-dd HH:mm:ss form; it is not parsed here.
     */
    @Serializable(name = "alarmStart")
    private String alarmStart;

    @Serializable(name = "alarmPicUrl")
    private String alarmPicUrl;

    public String getAlarmId() {
        return alarmId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getAlarmStart() {
        return alarmStart;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }
}
