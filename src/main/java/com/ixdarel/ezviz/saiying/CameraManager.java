/*
 * Wraps camera and device operations behind a lazily created singleton that works in two ways. SDK
 * calls (defence, delete, rename, snapshot) run inside SaiyingRunnable tasks queued with the
 * inherited addTask, and each task reports a result, a status code and a message to its callback.
 * Server calls (device list, alias, invite quit, service provider) build a SaiyingParam and an
 * HttpMethod on the configured host and hand them to the HttpProvider, which reports to the given
 * handler. initialize must run before any server call, because it is the only place that sets the
 * provider and host.
 */
package com.ixdarel.ezviz.saiying;

import android.util.Log;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.user.User;
import com.videogo.api.TransferAPI;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.resp.CameraInfo;

import org.json.JSONException;

/**
 * 赛应OPEN SDK摄像机设备管理类
 */
public class CameraManager extends SaiyingExecutor {

	private static final String TAG = "CameraManager";
	
	/** 操作成功 */
	public static Integer ECAMERA_SUCCEED = 0;
	/** 操作成功描述 */
	public static String MESSAGE_SUCCEED = "操作成功";
	/** 操作出现异常 */
	public static Integer ECAMERA_EXCEPTION = -1;
	/** 操作异常描述 */
	public static String MESSAGE_EXCEPTION = "操作异常";
	/**
	 * Each path is appended to mSaiyingHost to form the request URL, and the same path is also
	 * passed as the second argument of sendRequestWithToken.
	 */
	private static final String URL_DEVICE_ALL          = "device/all";
    private static final String URL_UPDATE_DEVICE_NAME  = "device/manage/updateDeviceName";

    private static final String URL_INVITE_QUIT = "invite/quit";
    
    private static final String URL_GET_POLICE_SERVICE  = "service/get";
    
    private static final String URL_CHANGE_POLICE_SERVICE  = "service/change";
    
	
	/**
	 * Set only by initialize; until then every server-request method dereferences null and throws
	 * NullPointerException.
	 */
	private HttpProvider mHttpProvider;
	private UserManager  mUserMgr;
	/**
	 * Concatenated with a path without adding a separator, so any trailing slash must already be
	 * part of the configured host value.
	 */
	private String       mSaiyingHost;
	private static CameraManager instance;
	
	/**
	 * [单例设计-构造]
	 */
	private CameraManager() {
		// Also reassigned in initialize; quiteInvite reads the current user through it.
		mUserMgr = UserManager.getInstance();
	}
	/**
	 * [单例设计-获取]
	 * @return 返回CameraManager对象实例
	 */
	public static CameraManager getInstance() {
		// The instance is built on the first call and returned unchanged on every later call.
		if(null == instance) {
			instance = new CameraManager();
		}
		return instance;
	}
	
	
	/**
	 * 初始化摄像机管理模块
	 * @param provider HTTP请求提供者
	 */
	public void initialize(HttpProvider provider) {
		mHttpProvider = provider;
		mUserMgr      = UserManager.getInstance();
		
		mSaiyingHost	= SaiyingConfig.getInstance().getSaiyingHost();
	}

	
	/**
	 * 对摄像机进行布撤防设置（切换当前布撤防状态）
	 *	[异步方式]
	 * @param  cameraInfo 设备对象 
	 * @param  callback 回调，返回布撤防状态更新结果
	 */
	public void switchDefence(final CameraInfo cameraInfo, SaiyingCallback<Boolean> callback) {
		SaiyingRunnable<Boolean> run = new SaiyingRunnable<Boolean>(callback){
			public @Override void run() { 
				// Toggles the state read from the passed object: defence 0 sends 1, and any other
				// value (for example 1 or 2) sends 0.
				int status = cameraInfo.getDefence() == 0 ? 1 : 0;
				try {
					boolean bSucceed = TransferAPI.updateDefence(cameraInfo.getDeviceSerial(), status);
					// ECAMERA_SUCCEED here means only that no exception was thrown; the actual
					// outcome is bSucceed, which may be false.
					this.complete(bSucceed, ECAMERA_SUCCEED, MESSAGE_SUCCEED);
				} catch (BaseException e) {
					Log.e(TAG, "Switch defence err", e);
					// Both exception types end the same way, with result false and the generic
					// message.
					this.complete(false, ECAMERA_EXCEPTION, MESSAGE_EXCEPTION);
				} catch (JSONException e) {
					Log.e(TAG, "Switch defence err", e);
					this.complete(false, ECAMERA_EXCEPTION, MESSAGE_EXCEPTION);
				} 
			} 
		};
		addTask(run);
	}
	
	/**
	 * 删除报警盒子
	 * @param deviceSerial   报警盒子序列号 
	 * @param callback 回调
	 */
	public void deleteAalrmBoxDevice(final String deviceSerial, SaiyingCallback<Boolean> callback) {
		SaiyingRunnable<Boolean> run = new SaiyingRunnable<Boolean>(callback){
			public @Override void run() { 
				try {
					boolean bSucceed = EZOpenSDK.getInstance().deleteDevice(deviceSerial);
					this.complete(bSucceed, ECAMERA_SUCCEED, MESSAGE_SUCCEED);
				} catch (BaseException e) {
					Log.e(TAG, "Device device err", e);
					// Unlike deleteDevice, this passes the exception's own message to the callback
					// instead of MESSAGE_EXCEPTION.
					this.complete(false, ECAMERA_EXCEPTION, e.getMessage());
				}
			} 
		};
		addTask(run);		
	}

	
	/**
	 * 删除摄像机设备操作
	 * @param  deviceId 设备ID 
	 * @param  callback 回调，返回删除结果
	 */
	public void deleteDevice(final String deviceId, SaiyingCallback<Boolean> callback) {
		SaiyingRunnable<Boolean> run = new SaiyingRunnable<Boolean>(callback){
			public @Override void run() { 
				try {
					boolean bSucceed = EzvizAPI.getInstance().deleteDevice(deviceId);
					this.complete(bSucceed, ECAMERA_SUCCEED, MESSAGE_SUCCEED);
				} catch (BaseException e) {
					Log.e(TAG, "Device device err", e);
					this.complete(false, ECAMERA_EXCEPTION, MESSAGE_EXCEPTION);
				} 
			} 
		};
		addTask(run);
	}
	
	/**
	 * 获取摄像机缩略图
	 * @param  cameraId 摄像机ID 
	 * @param  callback 回调，返回缩略图路径
	 */
	public void getCameraSnapshot(final String cameraId, SaiyingCallback<String> callback) {
		SaiyingRunnable<String> run = new SaiyingRunnable<String>(callback){
			public @Override void run() { 
				try {
					// On success the callback receives the path returned by the API; on failure it
					// receives null.
					String path = EzvizAPI.getInstance().getCameraSnapshot(cameraId);
					this.complete(path, ECAMERA_SUCCEED, MESSAGE_SUCCEED);
				} catch (BaseException e) {
					Log.e(TAG, "Get camera snapshot err", e);
					this.complete(null, ECAMERA_EXCEPTION, MESSAGE_EXCEPTION);
				} 
			} 
		};
		addTask(run);
	}
	
	/**
	 * 获取摄像机设备列表
	 *	[异步方式]
	 * @param handler 请求结果处理器
	 */
	public void getCameraList(SaiyingHandler handler) {
		SaiyingParam param = new SaiyingParam();
		// Always asks for the first page only (pageStart 0) with at most 10 devices; no later
		// pages are requested.
		param.put("pageSize", "10");
		param.put("pageStart", "0");
		String url = mSaiyingHost + URL_DEVICE_ALL;
		HttpMethod method = new HttpMethod(url, param);
		method.setHandler(handler);
		mHttpProvider.sendRequestWithToken(method, URL_DEVICE_ALL);
	}


	/**
	 * 设置摄像机别名
	 *	[异步方式]
	 * @param cameraInfo 摄像机对象
	 * @param cameraName 新名称
	 * @param handler 请求结果处理器
	 */
	public void setCameraName(EZCameraInfo cameraInfo, String cameraName, SaiyingHandler handler){
		SaiyingParam param = new SaiyingParam();
		param.put("deviceSerial", cameraInfo.getDeviceSerial());
		param.put("deviceName", cameraName);
	    // The token from getysAccessToken is sent as a form parameter, on top of whatever
	    // sendRequestWithToken attaches.
	    param.put("accessToken", EzvizApplication.getysAccessToken());

		String url = mSaiyingHost + URL_UPDATE_DEVICE_NAME;
		HttpMethod method = new HttpMethod(url, param);
		method.setHandler(handler);
		mHttpProvider.sendRequestWithToken(method, URL_UPDATE_DEVICE_NAME);
	}
	
	/**
	 * 设置摄像机设备名称
	 * @param  deviceSerial 设备序列号 
	 * @param  name 新名称
	 * @param  callback 回调，返回设置结果
	 */
	public void setDeviceName(final String deviceSerial, final String name, SaiyingCallback<Boolean> callback) {
		SaiyingRunnable<Boolean> run = new SaiyingRunnable<Boolean>(callback){
			public @Override void run() { 
				try {
					boolean bSucceed = EZOpenSDK.getInstance().setDeviceName(deviceSerial, name);
					this.complete(bSucceed, ECAMERA_SUCCEED, MESSAGE_SUCCEED);
				} catch (BaseException e) {
					Log.e(TAG, "Device device err", e);
					this.complete(false, ECAMERA_EXCEPTION, e.getMessage());
				}
			} 
		};
		addTask(run);
	}
	
	/**
	 * 设置摄像机设备布撤防状态
	 *	[异步方式]
	 * @param  deviceSerial 设备序列号
	 * @param status 布撤防状态
	 * @param callback 回调，返回设置结果
	 */
	public void setDeviceDefenceMode(final String deviceSerial,final int status, SaiyingCallback<Boolean> callback) {
		SaiyingRunnable<Boolean> run = new SaiyingRunnable<Boolean>(callback){
			public @Override void run() { 
				try {
					EZOpenSDK.getInstance().setDeviceDefence(deviceSerial,status);
					// setDeviceDefence's return value is ignored, so the result is true whenever
					// no exception is thrown.
					this.complete(true, ECAMERA_SUCCEED, MESSAGE_SUCCEED);
				} catch (BaseException e) {
					// This catch completes with the generic failure but, unlike the other tasks,
					// writes nothing to the log.
					this.complete(false, ECAMERA_EXCEPTION, MESSAGE_EXCEPTION);
				} 
			} 
		};
		addTask(run);
	}
	
	/**
	 * 退出摄像机的邀请分享关系
	 *	[异步方式]
	 * @param  CameraInfo 摄像机对象
	 * @param  handler 请求结果处理器
	 */
	public void quiteInvite(CameraInfo CameraInfo, SaiyingHandler handler) {
		// Needs stored user info; if getUserInfo returns null, the next line throws
		// NullPointerException.
		User userInfo = mUserMgr.getUserInfo();
	    SaiyingParam param = new SaiyingParam();
	    param.put("userId", userInfo.getUserId());
	    param.put("phone", userInfo.getPhone());
	    // Identifies the camera by camera ID, while setCameraName and setDeviceName use the device
	    // serial.
	    param.put("cameraId", CameraInfo.getCameraId());
	    
	    String url = mSaiyingHost + URL_INVITE_QUIT;
	    HttpMethod method = new HttpMethod(url, param);
	    method.setHandler(handler);
	    mHttpProvider.sendRequestWithToken(method, URL_INVITE_QUIT);
	}
	
	/**
	 * 查询服务提供商
	 *	[异步方式]
	 * @param  handler 请求结果处理器
	 */
	public void getPoliceService(SaiyingHandler handler) {
	    SaiyingParam param = new SaiyingParam();
	    // The key here is "access_token", not "accessToken" as in setCameraName, and the value
	    // comes from getLocalAccessToken.
	    param.put("access_token", EzvizApplication.getLocalAccessToken());
	    String url = mSaiyingHost + URL_GET_POLICE_SERVICE;
	    HttpMethod method = new HttpMethod(url, param);
	    method.setHandler(handler);
	    mHttpProvider.sendRequestWithToken(method, URL_GET_POLICE_SERVICE);
	}
	
	
	/**
	 * 指定服务提供商
	 *	[异步方式]
	 * @param  handler 请求结果处理器
	 */
	public void changePoliceService(SaiyingHandler handler) {
	    // Builds the same single access_token parameter as getPoliceService; only the URL path
	    // differs, and no provider choice is added here.
	    SaiyingParam param = new SaiyingParam();
	    param.put("access_token", EzvizApplication.getLocalAccessToken());
	    String url = mSaiyingHost + URL_CHANGE_POLICE_SERVICE;
	    HttpMethod method = new HttpMethod(url, param);
	    method.setHandler(handler);
	    mHttpProvider.sendRequestWithToken(method, URL_CHANGE_POLICE_SERVICE);
	}
}
