/*
 * Arms or disarms a device by serial through the EZOpenSDK singleton, and hands its result and
 * exceptions straight to the caller.
 */
package com.videogo.api;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

import org.json.JSONException;

/**
 * 设备布撤防接口
 */
public class TransferAPI {

    /**
     * @param status 1 布防, 0 撤防
     */
    public static boolean updateDefence(String deviceSerial, int status) throws BaseException, JSONException {
        return EZOpenSDK.getInstance().setDeviceDefence(deviceSerial, status);
    }
}
