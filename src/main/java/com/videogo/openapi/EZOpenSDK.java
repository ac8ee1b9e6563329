package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.BaseRequset;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开放SDK入口: device calls of the camera cloud, made through EzvizAPI's server and token.
 */
public class EZOpenSDK {

    private static EZOpenSDK mEZOpenSDK;

    private EZOpenSDK() {
    }

    public static void initLib(Application application, String appKey, String loadLibraryAbsPath) {
        if (EzvizAPI.getInstance() == null) {
            EzvizAPI.init(application, appKey);
        }
        mEZOpenSDK = new EZOpenSDK();
    }

    public static EZOpenSDK getInstance() {
        return mEZOpenSDK;
    }

    /**
     * 删除设备
     */
    public boolean deleteDevice(String deviceSerial) throws BaseException {
        return EzvizAPI.getInstance().deleteDevice(deviceSerial);
    }

    /**
     * 修改设备名称
     */
    public boolean setDeviceName(String deviceSerial, String deviceName) throws BaseException {
        return post("/api/device/updateName", "deviceSerial", deviceSerial, "deviceName", deviceName);
    }

    /**
     * 设置设备布撤防状态
     */
    public boolean setDeviceDefence(String deviceSerial, int defence) throws BaseException {
        return post("/api/device/setDefence", "deviceSerial", deviceSerial, "isDefence", String.valueOf(defence));
    }

    /**
     * Posts the access token and the given name/value pairs; true when the answer's code is 200.
     */
    static boolean post(String url, String... pairs) throws BaseException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair(BaseRequset.ACCESSTOKEN, EzvizAPI.getInstance().getAccessToken()));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            nvps.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return (Boolean) RestfulUtils.getInstance().postData(nvps, url, new EzvizAPI.CodeResp());
    }
}
