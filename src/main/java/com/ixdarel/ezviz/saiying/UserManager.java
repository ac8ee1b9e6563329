/*
 * Keeps the signed-in user in memory and in shared preferences, and sends login and create-user
 * requests through an HttpProvider. Call getInstance and then initialize before the other methods,
 * which use the provider and application set there. setUserInfo passes the user on to preferences,
 * EzvizApplication, the provider's two token keys and EzvizAPI.
 */
package com.ixdarel.ezviz.saiying;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.user.User;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.openapi.EzvizAPI;

public class UserManager {

    private static final String SHARED_KEY_USER_USER = "userInfo";
    private User mUserInfo = null;
    private static final String URL_USER_LOGIN = "user/login";
    private static final String URL_USER_CREATE = "user/create";
    private static String mSaiyingHost;
    private static UserManager instance;
    private static SaiyingConfig mSaiyingConfig = SaiyingConfig.getInstance();
    private HttpProvider mHttpProvider;

    private Application application;

    public static UserManager getInstance(){
        if(instance == null)
            instance = new UserManager();
        // Refreshed from the config on every call, not only when the instance is first created.
        mSaiyingHost = mSaiyingConfig.getSaiyingHost();
        return instance;
    }

    public void initialize(HttpProvider provider, Application application) {
        this.application = application;
        this.mHttpProvider = provider;
        // Restores from preferences only when nothing is in memory, so a user set earlier is not
        // overwritten.
        if (mUserInfo == null) {
            String userJson = SharedPreferencesUtils.getStringByKey(application, SHARED_KEY_USER_USER);
            if (userJson != null) {
                mUserInfo = JSON.parseObject(userJson, User.class);
            }
        }
    }

    public User getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(User userInfo) {
        this.mUserInfo = userInfo;
        // userInfo must be non-null, because its getters are called right after this.
        SharedPreferencesUtils.setStringByKey(application, SHARED_KEY_USER_USER, JSON.toJSONString(userInfo));
        EzvizApplication.setUserPhone(userInfo.getPhone());
        EzvizApplication.setUserPassword(userInfo.getPasswd());
        EzvizApplication.setLocalAccessToken(mUserInfo.getAccess_token());
        EzvizApplication.setysAccessToken(mUserInfo.getAccessToken());
        EzvizApplication.setUserId(mUserInfo.getUid() + "");
        EzvizApplication.setysUserId(mUserInfo.getUserId() + "");
        if (userInfo.getFaceImg() != null) {
            EzvizApplication.setUserFaceImg(userInfo.getFaceImg());
        }
        // Two different tokens go to two keys: "accessToken" takes getAccessToken and
        // "access_token" takes getAccess_token.
        mHttpProvider.setToken("accessToken", mUserInfo.getAccessToken());
        mHttpProvider.setToken("access_token", mUserInfo.getAccess_token());
        EzvizAPI.getInstance().setAccessToken(mUserInfo.getAccessToken());

    }

    public void login(String phone, String passwd, SaiyingHandler applicationhandler) {
        SaiyingParam param = new SaiyingParam();
        param.put("phone", phone);
        param.put("passwd", passwd);
        // The host is concatenated with no separator, so it must end with one; a host ending in
        // /api/ gives /api/user/login.
        String url = mSaiyingHost + URL_USER_LOGIN;
        HttpMethod method = new HttpMethod(url, param);
        method.setHandler(applicationhandler);
        mHttpProvider.sendRequest(method, URL_USER_LOGIN);
    }

    public void logout() {
        // Clears only the in-memory user and the stored JSON; provider tokens and EzvizApplication
        // values stay as they were.
        mUserInfo = null;
        SharedPreferencesUtils.setStringByKey(application, SHARED_KEY_USER_USER, null);
    }
    
    public void createUser(String phone, SaiyingHandler handler){
    	SaiyingParam param = new SaiyingParam();
        param.put("phone", phone);
      
        String url = mSaiyingHost + URL_USER_CREATE;
        HttpMethod method = new HttpMethod(url, param);
        method.setHandler(handler);
        mHttpProvider.sendRequest(method, URL_USER_CREATE);
    }

    public boolean isLogin() {
        if (mUserInfo != null) {
            // Re-applies the stored tokens to the provider as a side effect, so a user restored by
            // initialize gets its tokens set once this is called.
            mHttpProvider.setToken("accessToken", mUserInfo.getAccessToken());
            mHttpProvider.setToken("access_token", mUserInfo.getAccess_token());
            return true;
        } else {
            return false;
        }
    }

}
