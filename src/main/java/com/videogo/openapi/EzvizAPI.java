/*
 * Holds the app's link to the camera cloud, meaning the server address, the access token and a
 * pool of single-use VTDU tokens, in one instance that init creates. Each call builds its
 * parameters, either from a request class's buidParams or from EZOpenSDK.params, and posts them
 * with a path through RestfulUtils.postData, which puts mServerUrl in front. The answer is parsed
 * by CodeResp for calls that only report success, by ObjectResp for one bean, or by a dedicated
 * response class. setServerUrl and setAccessToken must run before the calls that need them.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.main.ServerInfo;
import com.videogo.openapi.bean.EZUserInfo;
import com.videogo.openapi.bean.req.AddDeviceInfo;
import com.videogo.openapi.bean.req.BaseDeviceInfo;
import com.videogo.openapi.bean.req.GetAlarmInfoList;
import com.videogo.openapi.bean.req.GetCameraInfoList;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.bean.req.GetSmsCodeInfo;
import com.videogo.openapi.bean.req.UuidInfo;
import com.videogo.openapi.bean.req.VerifySmsCodeInfo;
import com.videogo.openapi.bean.resp.AlarmInfo;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.openapi.bean.resp.CloudFile;
import com.videogo.openapi.model.BaseResponse;
import com.videogo.openapi.model.req.AddDeviceReq;
import com.videogo.openapi.model.req.DeleteDeviceReq;
import com.videogo.openapi.model.req.GetAlarmInfoListReq;
import com.videogo.openapi.model.req.GetCameraInfoListReq;
import com.videogo.openapi.model.req.GetCloudFileListReq;
import com.videogo.openapi.model.req.GetDevicePictureReq;
import com.videogo.openapi.model.req.GetSmsCodeReq;
import com.videogo.openapi.model.req.VerifySmsCodeReq;
import com.videogo.openapi.model.resp.BatchGetTokensResp;
import com.videogo.openapi.model.resp.GetAlarmInfoListResp;
import com.videogo.openapi.model.resp.GetCameraInfoListResp;
import com.videogo.openapi.model.resp.GetCloudFileListResp;
import com.videogo.openapi.model.resp.GetDevicePictureResp;
import com.videogo.openapi.model.resp.GetUserNameResp;
import com.videogo.util.LocalInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 摄像机云平台接口: the cloud calls of the app, made over HTTP through RestfulUtils.
 */
public class EzvizAPI {

    /**
     * Null until init runs; getInstance then returns the last instance made.
     */
    private static EzvizAPI mEzvizAPI;

    private Application mApplication;
    private String mAppKey;
    /**
     * RestfulUtils.postData puts this in front of every path, so it must be set before the first
     * call.
     */
    private String mServerUrl;
    private String mWebUrl;
    /**
     * EZOpenSDK.params sends this as the first pair of most calls; only setAccessToken changes it.
     */
    private String mAccessToken;
    /** VTDU tokens not used yet: each opens one stream or talk */
    private final List<String> mVtduTokens = new ArrayList<String>();

    private EzvizAPI(Application application, String appKey) {
        mApplication = application;
        mAppKey = appKey;
    }

    public static void init(Application application, String appKey) {
        // Each call replaces the instance, dropping any server URL, token and VTDU tokens set on
        // the old one.
        mEzvizAPI = new EzvizAPI(application, appKey);
        LocalInfo.init(application);
    }

    public static EzvizAPI getInstance() {
        return mEzvizAPI;
    }

    /**
     * @param apiUrl 接口地址
     * @param webUrl 网页地址
     */
    public void setServerUrl(String apiUrl, String webUrl) {
        mServerUrl = apiUrl;
        mWebUrl = webUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * 添加设备: adds the device to the user's account with its verify code.
     */
    public boolean addDevice(String deviceId, String code) throws BaseException {
        AddDeviceInfo info = new AddDeviceInfo();
        info.setDeviceId(deviceId);
        info.setCode(code);
        return (Boolean) RestfulUtils.getInstance().postData(new AddDeviceReq().buidParams(info), AddDeviceReq.URL,
                new CodeResp());
    }

    /**
     * 删除设备
     */
    public boolean deleteDevice(String deviceId) throws BaseException {
        BaseDeviceInfo info = new BaseDeviceInfo();
        info.setDeviceId(deviceId);
        return (Boolean) RestfulUtils.getInstance().postData(new DeleteDeviceReq().buidParams(info),
                DeleteDeviceReq.URL, new CodeResp());
    }

    /**
     * 获取摄像机抓图
     * @return 图片地址
     */
    public String getCameraSnapshot(String cameraId) throws BaseException {
        UuidInfo info = new UuidInfo();
        info.setUuid(cameraId);
        // Returns the picture's address as GetDevicePictureResp parses it; getSnapshotPath gives
        // where a local copy goes.
        return (String) RestfulUtils.getInstance().postData(new GetDevicePictureReq().buidParams(info),
                GetDevicePictureReq.URL, new GetDevicePictureResp());
    }

    /**
     * 摄像机抓图在本地的保存路径 (the file may not exist yet)
     */
    public String getSnapshotPath(String cameraId) {
        // Builds the path only; neither the file nor the snapshot folder is created. Example:
        // camera id C1 gives files-dir/snapshot/C1.jpg.
        return new File(new File(mApplication.getFilesDir(), "snapshot"), cameraId + ".jpg").getPath();
    }

    /**
     * 获取云存储录像列表
     */
    @SuppressWarnings("unchecked")
    public List<CloudFile> getCloudFileList(GetCloudFileList info) throws BaseException {
        return (List<CloudFile>) RestfulUtils.getInstance().postData(new GetCloudFileListReq().buidParams(info),
                GetCloudFileListReq.URL, new GetCloudFileListResp());
    }

    /**
     * 获取摄像机的报警信息列表
     */
    @SuppressWarnings("unchecked")
    public List<AlarmInfo> getAlarmInfoList(GetAlarmInfoList info) throws BaseException {
        return (List<AlarmInfo>) RestfulUtils.getInstance().postData(new GetAlarmInfoListReq().buidParams(info),
                GetAlarmInfoListReq.URL, new GetAlarmInfoListResp());
    }

    /**
     * 分页获取摄像机列表
     */
    @SuppressWarnings("unchecked")
    public List<CameraInfo> getCameraInfoList(GetCameraInfoList info) throws BaseException {
        return (List<CameraInfo>) RestfulUtils.getInstance().postData(new GetCameraInfoListReq().buidParams(info),
                GetCameraInfoListReq.URL, new GetCameraInfoListResp());
    }

    /**
     * 获取服务器信息
     */
    public ServerInfo getServerInfo() throws BaseException {
        // params with no pairs posts only the access token; a fresh ServerInfo is filled on each
        // call, so callers never share one.
        return (ServerInfo) RestfulUtils.getInstance().postData(EZOpenSDK.params(), "/api/server/info",
                new ObjectResp("serverInfo", new ServerInfo()));
    }

    /**
     * 获取用户名
     */
    public String getUserName() throws BaseException {
        return (String) RestfulUtils.getInstance().postData(EZOpenSDK.params(), "/api/user/getUserName",
                new GetUserNameResp());
    }

    /**
     * 获取用户信息
     */
    public EZUserInfo getEZUserInfo() throws BaseException {
        return (EZUserInfo) RestfulUtils.getInstance().postData(EZOpenSDK.params(), "/api/user/info",
                new ObjectResp("userInfo", new EZUserInfo()));
    }

    /**
     * 获取推送票据: the ticket that subscribes the push client's private topic for the user.
     */
    public String getTicket(String clientId, String username) throws BaseException {
        // Posts the token, clientId and username; the parser below reads only the ticket key.
        return (String) RestfulUtils.getInstance().postData(EZOpenSDK.params("clientId", clientId, "username", username),
                "/api/push/ticket", new BaseResponse() {
                    @Override
                    public Object paser(String reponse) throws BaseException, JSONException {
                        paserCode(reponse);
                        // getString throws JSONException when ticket is absent, which postData
                        // turns into ERROR_WEB_DATA_ERROR.
                        return new JSONObject(reponse).getString("ticket");
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(int type, String phone) throws BaseException {
        GetSmsCodeInfo info = new GetSmsCodeInfo();
        info.setType(type);
        info.setPhone(phone);
        // The parsed result is dropped; only a thrown BaseException tells the caller the request
        // failed.
        RestfulUtils.getInstance().postData(new GetSmsCodeReq().buidParams(info), GetSmsCodeReq.URL, new CodeResp());
    }

    /**
     * 校验短信验证码
     */
    public void verifySmsCode(int type, String userId, String phone, String smsCode) throws BaseException {
        VerifySmsCodeInfo info = new VerifySmsCodeInfo();
        info.setType(type);
        info.setUserId(userId);
        info.setPhone(phone);
        info.setSmsCode(smsCode);
        RestfulUtils.getInstance().postData(new VerifySmsCodeReq().buidParams(info), VerifySmsCodeReq.URL,
                new CodeResp());
    }

    /**
     * 注销账号: the cloud drops the access token that the call carries.
     */
    public boolean logoutAccount() throws BaseException {
        // With no extra pairs only the access token is posted, and the token kept here stays set
        // afterwards.
        return EZOpenSDK.post("/api/user/logout");
    }

    /**
     * A VTDU token for opening a stream or a talk, used once; a batch of them is fetched when none is left.
     */
    @SuppressWarnings("unchecked")
    public synchronized String getVtduToken() throws BaseException {
        // Synchronized so two threads never take the same token or both fetch a batch; only an
        // empty pool triggers a request for ten.
        if (mVtduTokens.isEmpty()) {
            mVtduTokens.addAll((List<String>) RestfulUtils.getInstance().postData(EZOpenSDK.params("count", "10"),
                    "/api/token/batch", new BatchGetTokensResp()));
        }
        // Tokens are handed out oldest first. Example: the first call fetches ten and returns one,
        // the next nine need no request, and the eleventh fetches again. If the server sends an
        // empty batch, remove(0) throws IndexOutOfBoundsException.
        return mVtduTokens.remove(0);
    }

    /**
     * Drops the VTDU tokens not used yet, as when the server no longer takes them.
     */
    public synchronized void clearVtduTokens() {
        // The next getVtduToken call then fetches a new batch.
        mVtduTokens.clear();
    }

    /**
     * 只检查返回码的应答, true on success.
     */
    static class CodeResp extends BaseResponse {
        @Override
        public Object paser(String reponse) throws BaseException, JSONException {
            // The result of the code check is the whole answer; the caller of postData casts it to
            // Boolean.
            return paserCode(reponse);
        }
    }

    /**
     * An answer that carries one object under a name, filled through its @Serializable fields.
     */
    static class ObjectResp extends BaseResponse {
        private final String mName;
        /**
         * The object passed in is filled in place and returned itself, so each call site passes a
         * new one.
         */
        private final Object mObject;

        ObjectResp(String name, Object object) {
            mName = name;
            mObject = object;
        }

        @Override
        public Object paser(String reponse) throws BaseException, JSONException {
            paserCode(reponse);
            // getJSONObject throws JSONException when the name is missing or not an object, which
            // postData reports as ERROR_WEB_DATA_ERROR; keys missing inside it leave the fields as
            // they were.
            ReflectionUtils.convJSONToObject(new JSONObject(reponse).getJSONObject(mName), mObject);
            return mObject;
        }
    }
}
