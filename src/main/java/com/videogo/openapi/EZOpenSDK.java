/*
 * Turns device, camera, detector and alarm calls of the camera cloud into typed methods on one
 * instance that initLib makes. Most calls build their form parameters with params, which puts
 * EzvizAPI's current access token first, and hand them with a path to RestfulUtils.postData. A
 * ListResp turns one JSON array of the answer into beans, and EzvizAPI.CodeResp serves calls that
 * only report success. EzvizAPI must be initialised, with its server URL and token set, before any
 * call here.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDetectorInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.req.GetCameraInfoList;
import com.videogo.openapi.bean.resp.DeviceInfo;
import com.videogo.openapi.model.BaseRequset;
import com.videogo.openapi.model.BaseResponse;
import com.videogo.openapi.model.req.GetAlarmInfoListReq;
import com.videogo.openapi.model.req.GetCameraInfoListReq;
import com.videogo.openapi.model.resp.GetDeviceInfoResp;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开放SDK入口: device calls of the camera cloud, made through EzvizAPI's server and token.
 */
public class EZOpenSDK {

    private static EZOpenSDK mEZOpenSDK;

    private EZOpenSDK() {
    }

    /**
     * Creates EzvizAPI only when none exists yet, so a second call keeps the first appKey; it
     * always replaces the EZOpenSDK instance, and getInstance returns null until this has run.
     */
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
     * 获取摄像机列表: the account's cameras and the cameras shared with it.
     */
    public List<EZCameraInfo> getCameraList(int pageStart, int pageSize) throws BaseException {
        GetCameraInfoList info = new GetCameraInfoList();
        info.setPageStart(pageStart);
        info.setPageSize(pageSize);
        // The parameters come from GetCameraInfoListReq rather than params, and the answer's
        // cameraList array is read into EZCameraInfo beans.
        return (List<EZCameraInfo>) RestfulUtils.getInstance().postData(new GetCameraInfoListReq().buidParams(info),
                GetCameraInfoListReq.URL, new ListResp<EZCameraInfo>("cameraList", EZCameraInfo.class));
    }

    /**
     * 获取设备列表
     */
    public List<EZDeviceInfo> getDeviceList(int pageStart, int pageSize) throws BaseException {
        // Example: pageStart 0 and pageSize 10 post accessToken, then pageStart=0, then
        // pageSize=10, in that order.
        List<NameValuePair> nvps = params("pageStart", String.valueOf(pageStart), "pageSize", String.valueOf(pageSize));
        return (List<EZDeviceInfo>) RestfulUtils.getInstance().postData(nvps, "/api/device/infoList",
                new ListResp<EZDeviceInfo>("deviceList", EZDeviceInfo.class));
    }

    /**
     * 查询设备信息: the device that has this serial, whoever has added it.
     */
    public DeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return (DeviceInfo) RestfulUtils.getInstance().postData(params("deviceSerial", deviceSerial),
                GetDeviceInfoResp.URL, new GetDeviceInfoResp());
    }

    /**
     * 获取设备信息: the account's device that has this serial.
     */
    public EZDeviceInfo getDeviceInfoBySerial(String deviceSerial) throws BaseException {
        // The answer's deviceInfo is read as an array; a missing or non-array key gives an empty
        // list, which becomes null below, and otherwise only the first element is returned.
        List<EZDeviceInfo> list = (List<EZDeviceInfo>) RestfulUtils.getInstance().postData(
                params("deviceSerial", deviceSerial), "/api/device/deviceInfo", new ListResp<EZDeviceInfo>("deviceInfo", EZDeviceInfo.class));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 获取报警盒子的探测器列表
     */
    public List<EZDetectorInfo> getDetectorList(String deviceSerial) throws BaseException {
        return (List<EZDetectorInfo>) RestfulUtils.getInstance().postData(params("deviceSerial", deviceSerial),
                "/api/device/detectorList", new ListResp<EZDetectorInfo>("detectorList", EZDetectorInfo.class));
    }

    /**
     * 获取报警信息列表: the alarms of the device's cameras (a null serial: of all the account's cameras)
     * between start and end, newest first; null when there are none.
     */
    public List<EZAlarmInfo> getAlarmListBySerial(String deviceSerial, int pageStart, int pageSize, Calendar start,
            Calendar end) throws BaseException {
        // Both Calendars are formatted by Utils.calendar2String before they are sent.
        List<NameValuePair> nvps = params("startTime", Utils.calendar2String(start), "endTime", Utils.calendar2String(end),
                "pageStart", String.valueOf(pageStart), "pageSize", String.valueOf(pageSize));
        // The serial key is appended after the paging keys only when a serial is given.
        if (deviceSerial != null) {
            nvps.add(new BasicNameValuePair("deviceSerial", deviceSerial));
        }
        List<EZAlarmInfo> list = (List<EZAlarmInfo>) RestfulUtils.getInstance().postData(nvps, GetAlarmInfoListReq.URL,
                new ListResp<EZAlarmInfo>("alarmList", EZAlarmInfo.class));
        // An empty answer maps to null, not to an empty list, so callers must check for null.
        return list.isEmpty() ? null : list;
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
     * 设置摄像机布撤防 (活动检测)
     */
    public boolean setDefence(boolean isDefence, String deviceSerial) throws BaseException {
        // true becomes 1 and false becomes 0 for the isDefence key.
        return setDeviceDefence(deviceSerial, isDefence ? 1 : 0);
    }

    /**
     * 获取短信验证码, sent to the signed-in user's phone.
     */
    public void getSmsCode(EZConstants.EZSMSType type) throws BaseException {
        // The answer is parsed but its result is dropped, so only a thrown BaseException signals a
        // failure.
        EzvizAPI.getInstance().getSmsCode(type.getType(), null);
    }

    /**
     * 开启或关闭设备视频加密; turning it off needs the SMS code of getSmsCode.
     */
    public boolean setDeviceEncryptStatus(boolean isEncrypt, String deviceSerial, String smsCode) throws BaseException {
        // The flag is sent as the string 1 or 0, along with the SMS code.
        return post("/api/device/updateEncrypt", "deviceSerial", deviceSerial, "isEncrypt", isEncrypt ? "1" : "0",
                "smsCode", smsCode);
    }

    /**
     * Posts the access token and the given name/value pairs; true when the answer's code is 200.
     */
    static boolean post(String url, String... pairs) throws BaseException {
        // The cast relies on CodeResp returning a Boolean; RestfulUtils reports network, HTTP and
        // JSON failures as BaseException.
        return (Boolean) RestfulUtils.getInstance().postData(params(pairs), url, new EzvizAPI.CodeResp());
    }

    /** The access token and the given name/value pairs. */
    static List<NameValuePair> params(String... pairs) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The token is read from the EzvizAPI instance on every call, so EzvizAPI must be
        // initialised first; it is always the first pair.
        nvps.add(new BasicNameValuePair(BaseRequset.ACCESSTOKEN, EzvizAPI.getInstance().getAccessToken()));
        // Pairs are read as key, value, key, value; a trailing key with no value is dropped, e.g.
        // (a, 1, b) adds only a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            nvps.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return nvps;
    }

    /**
     * An answer that carries a list of objects under one name, filled through their @Serializable fields.
     */
    static class ListResp<T> extends BaseResponse {
        /**
         * The JSON key whose array holds the items, such as cameraList.
         */
        private final String mName;
        private final Class<T> mClass;

        ListResp(String name, Class<T> cls) {
            mName = name;
            mClass = cls;
        }

        @Override
        public Object paser(String reponse) throws BaseException, JSONException {
            // paserCode runs on the raw answer before the array is read, so anything it throws
            // stops the parse before any bean is made.
            paserCode(reponse);
            List<T> list = new ArrayList<T>();
            JSONArray array = new JSONObject(reponse).optJSONArray(mName);
            // optJSONArray yields null for a missing or non-array key, and the null check turns
            // that into an empty list instead of an exception.
            for (int i = 0; array != null && i < array.length(); i++) {
                try {
                    T item = mClass.newInstance();
                    ReflectionUtils.convJSONToObject(array.getJSONObject(i), item);
                    list.add(item);
                } catch (InstantiationException e) {
                    // Reflection failures are rethrown as JSONException so that
                    // RestfulUtils.postData reports them as ERROR_WEB_DATA_ERROR.
                    throw new JSONException(e.getMessage());
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.getMessage());
                }
            }
            return list;
        }
    }
}
