/*
 * Static helpers that post requests to the REST API through the RestfulUtils singleton and let a
 * typed response object turn the reply into app data. getCameraDetail fills camera and device
 * holders from one call and registers them with CameraManager and DeviceManager. The two
 * cloud-file methods return the list the response yields. A BaseException from postData reaches
 * the caller before anything is registered.
 */
package com.videogo.cameramgt;

import android.text.TextUtils;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.RestfulUtils;
import com.videogo.openapi.bean.req.BaseCameraInfo;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.model.req.GetCameraDetailReq;
import com.videogo.openapi.model.req.GetCloudFileDetailListReq;
import com.videogo.openapi.model.req.GetCloudFileExListReq;
import com.videogo.openapi.model.resp.GetCameraDetailResp;
import com.videogo.openapi.model.resp.GetCloudFileDetailListResp;
import com.videogo.openapi.model.resp.GetCloudFileExListResp;
import com.videogo.remoteplayback.CloudFileEx;
import com.videogo.util.DevPwdUtil;

import java.util.List;

public class CameraMgtCtrl
{
	@SuppressWarnings("unused")
    private static final String TAG = "CameraMgtCtrl";

	public static void getCameraDetail(String cameraId) throws BaseException
	{
		GetCameraDetailReq req = new GetCameraDetailReq();
		
		BaseCameraInfo baseCameraInfo = new BaseCameraInfo();
        baseCameraInfo.setCameraId(cameraId);
		DeviceInfoEx deviceInfoEx = new DeviceInfoEx();
		CameraInfoEx cameraInfoEx = new CameraInfoEx();
		DeviceInfoEx belongedDeviceInfoEx = new DeviceInfoEx();
		// The three holders start empty and are handed to the response; everything after postData
		// reads them, so they must exist before the call.
		GetCameraDetailResp resp = new GetCameraDetailResp(deviceInfoEx, cameraInfoEx, belongedDeviceInfoEx);
		
		RestfulUtils.getInstance().postData(req.buidParams(baseCameraInfo), "/api/device/detail", resp);
		
		// Reached only if postData did not throw, so a failed request leaves both managers
		// untouched.
		CameraManager.getInstance().addAddedCamera(cameraInfoEx, true);
		
		// 更新设备用户名密码
		deviceInfoEx.setUserName("admin");
		String devicePassword = DevPwdUtil.getPwd(deviceInfoEx);
        deviceInfoEx.setPassword(devicePassword);
        
		// The device is registered only after both the user name and the derived password are set
		// on it.
		DeviceManager.getInstance().addDevice(deviceInfoEx);
		
		// The belonged device is added only when its ID is non-empty; TextUtils.isEmpty treats
		// null and an empty string alike, so a holder the response left unset is skipped.
		if(!TextUtils.isEmpty(belongedDeviceInfoEx.getDeviceID()))
		{
			DeviceManager.getInstance().addDevice(belongedDeviceInfoEx);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static List<CloudFileEx> getCloudFileDetailList(GetCloudFileList baseCloudFileList) throws BaseException
	{
	    GetCloudFileDetailListReq req = new GetCloudFileDetailListReq();
	    GetCloudFileDetailListResp resp = new GetCloudFileDetailListResp();
	    
	    // The cast is unchecked, so the element type is only as right as what
	    // GetCloudFileDetailListResp produces; a mismatch shows up as a ClassCastException when an
	    // element is read.
	    List<CloudFileEx> cloudFileExs = (List<CloudFileEx>) RestfulUtils.getInstance().postData(req.buidParams(baseCloudFileList), "/api/cloud/detail", resp);
	    
	    return cloudFileExs;
	}
	
	@SuppressWarnings("unchecked")
	public static List<CloudFileEx> getCloudFileExList(GetCloudFileList baseCloudFileList) throws BaseException
	{
	    GetCloudFileExListReq req = new GetCloudFileExListReq();
	    GetCloudFileExListResp resp = new GetCloudFileExListResp();
	    
	    // Same flow as getCloudFileDetailList, differing only in request type, response type and
	    // endpoint path.
	    List<CloudFileEx> cloudFileExs = (List<CloudFileEx>) RestfulUtils.getInstance().postData(req.buidParams(baseCloudFileList), "/api/cloud/files/get", resp);
	    
	    return cloudFileExs;
	}
}
