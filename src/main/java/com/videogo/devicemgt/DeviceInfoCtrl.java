/*
 * Sends commands to a device through a shared CAS client: setting an alarm sound, querying and
 * changing a MAC binding, and a pan-tilt display command. Each public method builds a server
 * descriptor from the device's CAS address and makes sure the DeviceInfoEx holds an operation code
 * and encryption key, fetching them with the access token and this handset's hardware code when
 * absent. Only then does it send the command. The fetched values are written back into the
 * caller's DeviceInfoEx, so later calls reuse them; the command is retried a bounded number of
 * times before failures surface as CASClientSDKException.
 */
package com.videogo.devicemgt;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_AUTODEFENCEBIND_INTO;
import com.hik.CASClient.ST_DEV_ALARM_SOUND_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_DISPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoCtrl {
    
	/**
	 * 设备状态改变：开始操作
	 */
	public static final int DEVICE_OP_BEGIN = 1;
	
	/**
	 * 设备状态改变：操作成功
	 */
	public static final int DEVICE_OP_SUCCESS = 2;
	
	/**
	 * 设备状态改变：操作失败
	 */
	public static final int DEVICE_OP_FAIL = 3;
    
    /**
     * The singleton below holds the API facade, the CAS client and the hardware code, captured
     * once at construction; the access token is read from ezvizApi on every request instead.
     */
    private static final String TAG = "DeviceInfoCtrl";
    private static DeviceInfoCtrl instance = null;
    private EzvizAPI ezvizApi = null;
	private String mHardwareCode = null;
    private CASClient casClient = null;
    
    /**
     * Private so instances come only from getInstance; the hardware code read here is reused for
     * every operation-code fetch for the life of the singleton.
     */
    private DeviceInfoCtrl(){
        ezvizApi = EzvizAPI.getInstance();
		casClient = AppManager.getInstance().getCASClientSDKInstance();
		mHardwareCode = LocalInfo.getInstance().getHardwareCode();
    }
    
    /**
     * 单例
     * 
     * @return 单例对象
     */
    public static DeviceInfoCtrl getInstance(){
        // Lazily created on the first call and returned unchanged afterwards.
        if(instance == null){
            instance = new DeviceInfoCtrl();
        }
        return instance;
    }

	/**
	 * 布撤防设备声音的设置
	 * @param deviceInfoEx
	 * @param iEnable
	 * @param iSoundType
	 */
	public void setDefenceWarningTone(DeviceInfoEx deviceInfoEx, int iEnable, int iSoundType) throws InnerException, CASClientSDKException{
		// Only this method checks for a null device; the other methods would fail with a
		// NullPointerException when reading the CAS address.
		if(null == deviceInfoEx){
			throw new InnerException("input param error", 400002);
		}
		ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
		stServerInfo.szServerIP = deviceInfoEx.getCasIp();
		stServerInfo.nServerPort = deviceInfoEx.getCasPort();
		
		ST_DEV_ALARM_SOUND_INFO stDevAlarmSoundInfo = new ST_DEV_ALARM_SOUND_INFO();
		stDevAlarmSoundInfo.iEnable = iEnable;
		stDevAlarmSoundInfo.iSoundType = iSoundType;
		stDevAlarmSoundInfo.szRes = "";
		// Counts failures shared by the code fetch and the command itself; a failure seen at count
		// 3 throws, so at most four passes run.
		int iFaildTimes = 0;
		while(true){
			int errorCode = 0;
			// The code is fetched only when the cached code is null or empty; a cached non-empty
			// code is trusted until the command rejects it.
			if(deviceInfoEx.getOperationCode() == null || deviceInfoEx.getOperationCode().isEmpty()){
				String[] szSerialArrary = new String[1];
				szSerialArrary[0] = deviceInfoEx.getDeviceID();
				
				List<ST_DEV_INFO> stDevInfoList = new ArrayList<ST_DEV_INFO>();
				// Error codes are the SDK's last error plus 380000, so a last error of 42 gives
				// 380042.
				if(!casClient.getDevOperationCodeEx(stServerInfo, ezvizApi.getAccessToken(), mHardwareCode, szSerialArrary, 1, stDevInfoList)){
					errorCode = 380000 + casClient.getLastError();
				}
				// A call that reports success but returns no entries is still a failure, which
				// guards the get(0) below.
				if(stDevInfoList.size() == 0){
					errorCode = 380000 + casClient.getLastError();
				}
				// Code, key and encryption type are stored on the caller's object, so they persist
				// across calls and methods for that device.
				if(errorCode == 0){
					deviceInfoEx.setOperationCode(stDevInfoList.get(0).szOperationCode);
					deviceInfoEx.setEncryptKey(stDevInfoList.get(0).szKey);
					deviceInfoEx.setEncryptType(stDevInfoList.get(0).enEncryptType);
				}
			}
			
			// A failed fetch uses up one retry and loops back to fetch again without sending the
			// command.
			if(errorCode != 0){
				if(iFaildTimes < 3){
					iFaildTimes++;
					continue;
				}
				else{
					throw new CASClientSDKException("getDevOperationCode null", errorCode);
				}
			}
			
			// The command always uses the values cached on deviceInfoEx, whether just fetched or
			// left from an earlier call.
			ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
			stDevInfo.szDevSerial = deviceInfoEx.getDeviceID();
			stDevInfo.szOperationCode = deviceInfoEx.getOperationCode();
			stDevInfo.szKey = deviceInfoEx.getEncryptKey();
			stDevInfo.enEncryptType = deviceInfoEx.getEncryptType();
			if(casClient.setAlarmSound(ezvizApi.getAccessToken(), stServerInfo, stDevInfo, stDevAlarmSoundInfo, true)){
				return;
			}
			// Reached only when the command returns false; the error is taken from the SDK right
			// after the failed call.
			errorCode = 380000 + casClient.getLastError();
			// For these two codes the cached code and key are dropped so the next pass fetches
			// fresh ones; the encryption type is left as is and overwritten on a successful fetch.
			// Any other code throws at once without a retry.
			if(errorCode == 380042 || errorCode == 380003){
				deviceInfoEx.setOperationCode(null);
				deviceInfoEx.setEncryptKey(null);
				if(iFaildTimes < 3){
					iFaildTimes++;
				}else{
					throw new CASClientSDKException("getDevOperationCode null", errorCode);
				}
				continue;
			} else {
				throw new CASClientSDKException("devDefense fail", errorCode);
			}
		}
	}
    
    /**
     * 查询BossMAC绑定状态
     * 
     * @param deviceInfoEx
     * @param cameraInfoEx
     * @param bossMAC
     * @return 是否已绑定
     * @throws CASClientSDKException
     */
    public boolean queryBindBossMAC(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx, String bossMAC) throws CASClientSDKException {
        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = deviceInfoEx.getCasIp();
        stServerInfo.nServerPort = deviceInfoEx.getCasPort();
        
        ST_AUTODEFENCEBIND_INTO bindInfoEx = new ST_AUTODEFENCEBIND_INTO();
        // A query always sends status 1, unlike bindBossMAC, which sends 1 or 0.
        bindInfoEx.iStatus = 1;
        bindInfoEx.szMac = bossMAC;
        // Without a camera the device itself is the target with channel "0"; otherwise the
        // camera's channel number and device ID are used.
        if (cameraInfoEx == null) {
            bindInfoEx.szChannel = "0";
            bindInfoEx.szSubSerial = deviceInfoEx.getDeviceID();
        } else {
            bindInfoEx.szChannel = String.valueOf(cameraInfoEx.getChannelNo());
            bindInfoEx.szSubSerial = cameraInfoEx.getDeviceID();
        }
        
        // The fetch-and-retry logic matches setDefenceWarningTone: up to four passes, with the
        // count shared between fetch failures and the two codes that clear the cached values.
        int iFaildTimes = 0;
        while (true) {
            int errorCode = 0;
            if(deviceInfoEx.getOperationCode() == null || deviceInfoEx.getOperationCode().isEmpty()){
                String[] szSerialArrary = new String[1];
                szSerialArrary[0] = deviceInfoEx.getDeviceID();
                
                List<ST_DEV_INFO> stDevInfoList = new ArrayList<ST_DEV_INFO>();
                if(!casClient.getDevOperationCodeEx(stServerInfo, ezvizApi.getAccessToken(), mHardwareCode, szSerialArrary, 1, stDevInfoList)){
                    errorCode = 380000 + casClient.getLastError();
                }
                if(stDevInfoList.size() == 0){
                    errorCode = 380000 + casClient.getLastError();
                }
                if(errorCode == 0){
                    deviceInfoEx.setOperationCode(stDevInfoList.get(0).szOperationCode);
                    deviceInfoEx.setEncryptKey(stDevInfoList.get(0).szKey);
                    deviceInfoEx.setEncryptType(stDevInfoList.get(0).enEncryptType);
                }
            }
            
            if (errorCode != 0){
                if(iFaildTimes < 3){
                    iFaildTimes++;
                    continue;
                } else {
                    throw new CASClientSDKException("getDevOperationCode null", errorCode);
                }
            }
            
            ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
            stDevInfo.szDevSerial = deviceInfoEx.getDeviceID();
            stDevInfo.szOperationCode = deviceInfoEx.getOperationCode();
            stDevInfo.szKey = deviceInfoEx.getEncryptKey();
            stDevInfo.enEncryptType = deviceInfoEx.getEncryptType();
            int res = casClient.queryBindBossMAC(ezvizApi.getAccessToken(), stServerInfo, stDevInfo, bindInfoEx, true);
            // The SDK returns -1 on failure; any other value is a result, and only 1 counts as
            // bound, so 0 or 2 both give false.
            if(res != -1){
                return res == 1;
            }
            
            errorCode = 380000 + casClient.getLastError();
            if(errorCode == 380042 || errorCode == 380003){
                deviceInfoEx.setOperationCode(null);
                deviceInfoEx.setEncryptKey(null);
                if(iFaildTimes < 3){
                    iFaildTimes++;
                } else {
                    throw new CASClientSDKException("getDevOperationCode null", errorCode);
                }
                continue;
            } else {
                throw new CASClientSDKException("devDefense fail", errorCode);
            }
        }
    }
    
    /**
     * BossMAC绑定设置
     * 
     * @param deviceInfoEx
     * @param cameraInfoEx
     * @param bossMAC
     * @param bind
     * @throws CASClientSDKException
     */
    public void bindBossMAC(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx, String bossMAC, boolean bind) throws CASClientSDKException {
        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = deviceInfoEx.getCasIp();
        stServerInfo.nServerPort = deviceInfoEx.getCasPort();
        
        ST_AUTODEFENCEBIND_INTO bindInfoEx = new ST_AUTODEFENCEBIND_INTO();
        // Only the status differs from the query above; the MAC, channel and sub-serial are filled
        // the same way.
        bindInfoEx.iStatus = bind? 1 : 0;     // 1: 绑定 0: 解绑
        bindInfoEx.szMac = bossMAC;
        if (cameraInfoEx == null) {
            bindInfoEx.szChannel = "0";
            bindInfoEx.szSubSerial = deviceInfoEx.getDeviceID();
        } else {
            bindInfoEx.szChannel = String.valueOf(cameraInfoEx.getChannelNo());
            bindInfoEx.szSubSerial = cameraInfoEx.getDeviceID();
        }
        
        int iFaildTimes = 0;
        while (true) {
            int errorCode = 0;
            if(deviceInfoEx.getOperationCode() == null || deviceInfoEx.getOperationCode().isEmpty()){
                String[] szSerialArrary = new String[1];
                szSerialArrary[0] = deviceInfoEx.getDeviceID();
                
                List<ST_DEV_INFO> stDevInfoList = new ArrayList<ST_DEV_INFO>();
                if(!casClient.getDevOperationCodeEx(stServerInfo, ezvizApi.getAccessToken(), mHardwareCode, szSerialArrary, 1, stDevInfoList)){
                    errorCode = 380000 + casClient.getLastError();
                }
                if(stDevInfoList.size() == 0){
                    errorCode = 380000 + casClient.getLastError();
                }
                if(errorCode == 0){
                    deviceInfoEx.setOperationCode(stDevInfoList.get(0).szOperationCode);
                    deviceInfoEx.setEncryptKey(stDevInfoList.get(0).szKey);
                    deviceInfoEx.setEncryptType(stDevInfoList.get(0).enEncryptType);
                }
            }
            
            if (errorCode != 0){
                if(iFaildTimes < 3){
                    iFaildTimes++;
                    continue;
                } else {
                    throw new CASClientSDKException("getDevOperationCode null", errorCode);
                }
            }
            
            ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
            stDevInfo.szDevSerial = deviceInfoEx.getDeviceID();
            stDevInfo.szOperationCode = deviceInfoEx.getOperationCode();
            stDevInfo.szKey = deviceInfoEx.getEncryptKey();
            stDevInfo.enEncryptType = deviceInfoEx.getEncryptType();
            // A true result ends the method; otherwise the error is classified below as in the
            // other methods.
            if (casClient.bindBossMAC(ezvizApi.getAccessToken(), stServerInfo, stDevInfo, bindInfoEx, true)) {
                return;
            }
            
            errorCode = 380000 + casClient.getLastError();
            if(errorCode == 380042 || errorCode == 380003){
                deviceInfoEx.setOperationCode(null);
                deviceInfoEx.setEncryptKey(null);
                if(iFaildTimes < 3){
                    iFaildTimes++;
                } else {
                    throw new CASClientSDKException("getDevOperationCode null", errorCode);
                }
                continue;
            } else {
                throw new CASClientSDKException("devDefense fail", errorCode);
            }
        }
    }
    
    /**
     * 控制云台翻转
     * @param deviceInfoEx
     * @param cameraInfoEx
     * @param szAction
     * @throws CASClientSDKException
     */
    public void controlPtzFlip(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx, String szAction) throws CASClientSDKException{
        // Returns silently without a command or exception if the device, the camera or the CAS
        // client is missing.
        if(deviceInfoEx == null || cameraInfoEx == null || casClient == null){
            return;
        }
        int errorCode = 0;
        String mSessionID = ezvizApi.getAccessToken();
        int iFaildTimes = 0;
        // The count is raised at the top of each pass, so passes run with counts 1 to 4 and a
        // failure on the fourth throws; the loop therefore exits only by return or exception.
        while (iFaildTimes <= 3)
        {
            iFaildTimes++;
            List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
            // Rebuilt on every pass because a LAN device overwrites its address and port further
            // down.
            ST_SERVER_INFO mSerVerInfo = new ST_SERVER_INFO();
            mSerVerInfo.szServerIP = deviceInfoEx.getCasIp();
            mSerVerInfo.nServerPort = deviceInfoEx.getCasPort();
            // Unlike the other methods, this tests for a null key as well as a null code, and does
            // not treat an empty code as missing.
            if(deviceInfoEx.getOperationCode() == null || deviceInfoEx.getEncryptKey() == null)
            {
                // Up to three fetch attempts run inside a single outer pass; the first that
                // succeeds with a non-empty list stores the values and stops.
                for (int i = 0; i < 3; i++)
                {
                    boolean result = casClient.getDevOperationCodeEx(mSerVerInfo, mSessionID, mHardwareCode, new String[]{deviceInfoEx.getDeviceID()}, 1,
                            devInfoList);
                    // Updated after every attempt, so the exception below carries the error from
                    // the last fetch.
                    errorCode = 380000 + casClient.getLastError();
                    if (result && devInfoList.size() > 0){
                        deviceInfoEx.setOperationCode(devInfoList.get(0).szOperationCode);
                        deviceInfoEx.setEncryptKey(devInfoList.get(0).szKey);
                        deviceInfoEx.setEncryptType(devInfoList.get(0).enEncryptType);
                        break;
                    }
                }

                // All three fetches failed, so this throws at once without using an outer retry.
                if (deviceInfoEx.getOperationCode() == null || deviceInfoEx.getEncryptKey() == null){
                    throw new CASClientSDKException("getDevOperationCode null", errorCode);
                }
            }

            ST_DEV_INFO mDevInfo = new ST_DEV_INFO();
            mDevInfo.szDevSerial = deviceInfoEx.getDeviceID();
            mDevInfo.szOperationCode = deviceInfoEx.getOperationCode();
            mDevInfo.szKey = deviceInfoEx.getEncryptKey();
            mDevInfo.enEncryptType = deviceInfoEx.getEncryptType();

            // A value of 1 sends the command to the device's local IP and command port instead of
            // the CAS server.
            boolean isLan = deviceInfoEx.getInLan() == 1;
            if (isLan){
                mSerVerInfo.szServerIP = deviceInfoEx.getLocalDeviceIp();
                mSerVerInfo.nServerPort = deviceInfoEx.getLocalCmdPort();
            }

            ST_DISPLAY_INFO mDisplayInfo = new ST_DISPLAY_INFO();
            mDisplayInfo.szCommand = szAction; 
            mDisplayInfo.iChannel = cameraInfoEx.getChannelNo();               
            mDisplayInfo.szRes = "";  
            // The last flag is true only when the CAS server route is used, i.e. not for a LAN
            // device.
            boolean ret = casClient.displayCtrl(mSessionID, mSerVerInfo, mDevInfo, mDisplayInfo, !isLan);
            errorCode = 380000 + casClient.getLastError();
            if (ret) {
                return;
            }
            
            // Other error codes keep the cached code and key and simply try again until the fourth
            // pass.
            if ((errorCode != 380042) && (errorCode != 380003)){
                if(iFaildTimes > 3){
                    throw new CASClientSDKException("displayCtrl null", errorCode);
                }
                continue; 
            }
            
            // For the two codes above the cached code and key are cleared, so the next pass runs
            // the fetch loop again.
            deviceInfoEx.setOperationCode(null);
            deviceInfoEx.setEncryptKey(null);
            if(iFaildTimes > 3){
                throw new CASClientSDKException("displayCtrl null", errorCode);
            } 
            
        }
    }
}
