/*
 * Reads and formats a device's storage disks through two native client libraries, working on the
 * DeviceInfoEx record that DeviceManager returns for a serial. The CAS paths first make sure the
 * record holds an operation code, encryption key and type, fetching them when absent. They then
 * call the CAS operation; on 380042 or 380003 they clear the stored code and key and retry, for up
 * to four passes. The PPV path opens a session through the access server, reads one disk-status
 * summary and disconnects. Both list readers turn results into Storage objects and write the
 * concatenated status strings back onto the device record.
 */
package com.videogo.devicemgt.storage;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STORAGE_STATUS;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.ppvclient.ST_DISKSTATUS;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class StorageCtrl implements ProgressNotifyCallBack{
    
    /**
     * Created lazily by getInstance; the constructor captures the OpenAPI object, both SDK handles
     * and the hardware code once, and nothing in this class reassigns them afterwards.
     */
    private static StorageCtrl instance = null;
    /**
     * 萤石OpenAPI接口
     */
    private EzvizAPI ezvizAPI = null;
    /**
     * 萤石PPV Client库
     */
    private PPVClient mPPVClientSDK = null;
    /**
     * 萤石CAS Client库
     */
    private CASClient casClient = null;
    /**
     * 本机硬件码
     */
    private String mHardwareCode = null;
    
    /**
     * 私有构造方法
     */
    private StorageCtrl() {
        ezvizAPI = EzvizAPI.getInstance();
        mPPVClientSDK = AppManager.getInstance().getPPVClientSDKInstance();
        casClient = AppManager.getInstance().getCASClientSDKInstance();
        mHardwareCode = LocalInfo.getInstance().getHardwareCode();
    }
    
    /**
     * 获取StorageCtrl单例
     * @return
     */
    public static StorageCtrl getInstance() {
        if (instance == null) {
            instance = new StorageCtrl();
        }
        return instance;
    }
    
    /**
     * CAS方式格式化磁盘操作
     * 
     * @param deviceId
     * @param diskNo
     * @throws CASClientSDKException
     * @throws InnerException
     */
    public void formatDiskByCAS(String deviceId, int diskNo) throws CASClientSDKException, InnerException{
        // A null serial is rejected with 400001 before any lookup; a serial that DeviceManager
        // returns no record for gives 400002 just below.
        if (deviceId == null){
            throw new InnerException("input param null", 400001);
        }

        DeviceInfoEx deviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceId);
        
        if(deviceInfoEx == null){
            throw new InnerException("input param error", 400002);
        }
        
        // The CAS server address comes from the device record, so every pass of the retry loop
        // targets the same server even after the operation code is refetched.
        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = deviceInfoEx.getCasIp();
        stServerInfo.nServerPort = deviceInfoEx.getCasPort();
        boolean isSuccess = false;
        int iErrorCode = 0;
        // Up to four passes, i = 0..3, each refetching the operation code only when the record has
        // none and then trying to format. Example: pass 0 formats with a stale code and gets last
        // error 42, giving 380042; the code and key are cleared, pass 1 fetches a fresh code and
        // formats again. Any failure on pass 3 throws.
        for (int i = 0; !isSuccess && i <= 3; i++) {
            if (deviceInfoEx.getOperationCode() == null || deviceInfoEx.getOperationCode().isEmpty()) {
                String[] szSerialArrary = new String[1];
                szSerialArrary[0] = deviceId;
                List<ST_DEV_INFO> stDevInfoList = new ArrayList<ST_DEV_INFO>();
                if (!casClient.getDevOperationCodeEx(stServerInfo, ezvizAPI.getAccessToken(), mHardwareCode,
                        szSerialArrary, 1, stDevInfoList)) {
                    // Errors are the CAS last error offset by 380000; the empty-list check also
                    // keeps the get(0) reads below from running when the call returns true with no
                    // entry.
                    iErrorCode = casClient.getLastError() + 380000;
                }
                if (stDevInfoList.size() == 0) {
                    iErrorCode = casClient.getLastError() + 380000;
                }
                if (iErrorCode == 0) {
                    // Storing the fetched code, key and encryption type on the record lets later
                    // calls for the same device skip the fetch while the code stays non-empty.
                    deviceInfoEx.setOperationCode(stDevInfoList.get(0).szOperationCode);
                    deviceInfoEx.setEncryptKey(stDevInfoList.get(0).szKey);
                    deviceInfoEx.setEncryptType(stDevInfoList.get(0).enEncryptType);
                }
            }
            
            // A failed fetch uses up a pass; the error is reset so the next pass starts clean, and
            // on the last pass it is thrown instead.
            if (iErrorCode != 0) {
                if (i >= 3) {
                    throw new CASClientSDKException("getDevOperationCode null", iErrorCode);
                }
                iErrorCode = 0;
                continue;
            }
            
            ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
            stDevInfo.szDevSerial = deviceId;
            stDevInfo.szOperationCode = deviceInfoEx.getOperationCode();
            stDevInfo.szKey = deviceInfoEx.getEncryptKey();
            stDevInfo.enEncryptType = deviceInfoEx.getEncryptType();
            if (casClient.formatDisk(stServerInfo, ezvizAPI.getAccessToken(), stDevInfo, diskNo, true)) {
                isSuccess = true;
            } else {
                iErrorCode = casClient.getLastError() + 380000;
                // Only 380042 and 380003 are retried; any other CAS error is thrown immediately
                // and the stored code is left as it was.
                if (iErrorCode != 380042 && iErrorCode != 380003) {
                    throw new CASClientSDKException("formatDisk fail", iErrorCode);
                }
                // Clearing the code and key makes the next pass fetch them again from CAS before
                // it formats.
                deviceInfoEx.setOperationCode(null);
                deviceInfoEx.setEncryptKey(null);
                if (i >= 3) {
                    throw new CASClientSDKException("getDevOperationCode null", iErrorCode);
                }
                iErrorCode = 0;
                continue;
            }
        }
    }
    
    /**
     * 获取存储列表（PPV方式）
     * 
     * @param deviceId
     * @return
     * @throws InnerException
     * @throws PPVClientException
     */
    public List<Storage> getStoragesStatus(String deviceId, String storageName) throws InnerException, PPVClientException{
        
        // Reads status over PPV rather than CAS; a serial with no record is caught inside
        // fillDiskStatus, which throws 400001.
        ST_DISKSTATUS stDisksStatus = new ST_DISKSTATUS();
        DeviceInfoEx deviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceId);
        fillDiskStatus(deviceInfoEx, stDisksStatus);
        List<Storage> listStorages = new ArrayList<Storage>();
        // The summary is a comma-separated string with one entry per disk, and the first character
        // of each entry becomes the status. Example: iDiskNum 3, sDiskStatus "0,3,1", storageName
        // "Disk": the list comes back as Disk3 '1', Disk2 '3' with iFormatRate, Disk1 '0', and the
        // record's disk status becomes "031".
        if (stDisksStatus.iDiskNum > 0) {
            StringBuffer bufferDiskStatus = new StringBuffer();
            String[] diskStatus = stDisksStatus.sDiskStatus.split(",");
            // If the entry count disagrees with iDiskNum nothing is built: an empty list is
            // returned and the record's disk status stays unchanged.
            if (diskStatus.length == stDisksStatus.iDiskNum) {
                for (int i = 0; i < stDisksStatus.iDiskNum; i++) {
                    Storage storage = new Storage();
                    storage.setStatus(diskStatus[i].charAt(0));
                    storage.setName((storageName+(i+1)));
                    if(storage.getStatus() == '3'){
                        // The summary carries a single format rate, so every disk whose status is
                        // '3' gets the same value.
                        storage.setFormatRate(stDisksStatus.iFormatRate);
                    }
                    // Inserting at index 0 reverses the order, so the highest-numbered disk comes
                    // first.
                    listStorages.add(0, storage);
                    bufferDiskStatus.append(diskStatus[i]);
                }
            }
            if(bufferDiskStatus.length() > 0){
                deviceInfoEx.setDiskStatus(bufferDiskStatus.toString());
            }
        }
        return listStorages;
    }
    
    /**
     * Passed as the progress callback when fillDiskStatus connects a session; notifications arrive
     * here and are dropped.
     */
    @Override
    public void onProgressNotifyCallBack(int nNotifyID, int nSessionID, byte[] buffer) {
        
    }
    
    
    /**
     * 封装磁盘信息请求接口调用
     * 
     * @param deviceInfoEx
     * @param outDiskStatus
     * @throws InnerException
     * @throws PPVClientException
     */
    private void fillDiskStatus(DeviceInfoEx deviceInfoEx, ST_DISKSTATUS outDiskStatus) 
            throws InnerException, PPVClientException {
        // A missing device record and a null output struct are both reported as 400001; a missing
        // PPV handle is reported as 350001.
        if (deviceInfoEx == null || outDiskStatus == null) {
            throw new InnerException("device list eques null", 400001);
        }
        if (mPPVClientSDK == null) {
            throw new PPVClientException("initialize() PPVClient handle is null!",
                    350001);
        }
        // 通过ACS连接设备
        ST_ACCESS_SERVER_INFO sACSInfo = new ST_ACCESS_SERVER_INFO();
        sACSInfo.szAcessServerIP = deviceInfoEx.getPpvsAddr();
        sACSInfo.nAcessServerPort = deviceInfoEx.getPpvsPort();
        sACSInfo.szUserName = deviceInfoEx.getUserName();
        sACSInfo.szUserPwd = deviceInfoEx.getPassword();
        
        int iSessionID;
        // The device is reached through the access server using the record's PPV address and
        // login; 10 and 0 go to the SDK unchanged, and -1 marks a failed connection (350003).
        iSessionID = mPPVClientSDK.PPVConnectDeviceByACS(deviceInfoEx.getDeviceID(), sACSInfo, this, 10, 0);
        if (iSessionID == -1) {
            throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!",
                    350003);
        }
        // 获取存储状态
        boolean isSuccess = mPPVClientSDK.PPVGetDiskStatus(iSessionID, outDiskStatus);
        // Disconnecting before checking the result releases the session whether or not the status
        // read worked; a failed read is then reported as 350007.
        mPPVClientSDK.PPVDisConnectDevice(iSessionID);
        if (!isSuccess) {
            throw new PPVClientException("PPVClient PPVGetDiskStatus failed!",
                    350007);
        }
    }
    
    /**
     * 获取存储列表（CAS方式）
     * 
     * @param deviceId
     * @return
     * @throws InnerException
     * @throws CASClientSDKException
     */
    public List<Storage> getStoragesStatusByCAS(String deviceId, String storageName) throws InnerException, CASClientSDKException{
        if (deviceId == null){
            throw new InnerException("input param null", 400001);
        }
        
        DeviceInfoEx deviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceId);

        if(deviceInfoEx == null){
            throw new InnerException("input param error", 400002);
        }
        
        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        stServerInfo.szServerIP = deviceInfoEx.getCasIp();
        stServerInfo.nServerPort = deviceInfoEx.getCasPort();
        // Stays null until a pass reaches the storage query; each pass creates a fresh list, so a
        // failed attempt leaves no entries behind.
        List<ST_STORAGE_STATUS> listClientStorage = null;
        int iErrorCode = 0;
        boolean isSuccess = false; 
        // Uses the same four-pass scheme as formatDiskByCAS: refetch the code when absent, query
        // storage, and on 380042 or 380003 clear the code and key and retry; other errors, and any
        // failure on pass 3, throw.
        for (int i = 0; !isSuccess && i <= 3; i++) {
            if (deviceInfoEx.getOperationCode() == null || deviceInfoEx.getOperationCode().isEmpty()) {
                String[] szSerialArrary = new String[1];
                szSerialArrary[0] = deviceId;
                List<ST_DEV_INFO> stDevInfoList = new ArrayList<ST_DEV_INFO>();
                // The boolean result of this fetch is not checked; only an empty result list
                // counts as failure, with the error taken from the CAS last error plus 380000.
                casClient.getDevOperationCodeEx(stServerInfo, ezvizAPI.getAccessToken(), mHardwareCode,
                        szSerialArrary, 1, stDevInfoList);
                if (stDevInfoList.size() == 0) {
                    iErrorCode = casClient.getLastError() + 380000;
                }
                if (iErrorCode == 0) {
                    deviceInfoEx.setOperationCode(stDevInfoList.get(0).szOperationCode);
                    deviceInfoEx.setEncryptKey(stDevInfoList.get(0).szKey);
                    deviceInfoEx.setEncryptType(stDevInfoList.get(0).enEncryptType);
                }
            }
            
            if (iErrorCode != 0) {
                if (i >= 3) {
                    throw new CASClientSDKException("getDevOperationCode null", iErrorCode);
                }
                iErrorCode = 0;
                continue;
            }
            
            ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
            stDevInfo.szDevSerial = deviceId;
            stDevInfo.szOperationCode = deviceInfoEx.getOperationCode();
            stDevInfo.szKey = deviceInfoEx.getEncryptKey();
            stDevInfo.enEncryptType = deviceInfoEx.getEncryptType();
            listClientStorage = new ArrayList<ST_STORAGE_STATUS>();
            if (casClient.getDevStorageStatus(ezvizAPI.getAccessToken(), stServerInfo, stDevInfo,
                    listClientStorage, true)) {
                isSuccess = true;
            } else {
                iErrorCode = casClient.getLastError() + 380000;
                if (iErrorCode != 380042 && iErrorCode != 380003) {
                    throw new CASClientSDKException("getDevStorageStatus fail", iErrorCode);
                }
                deviceInfoEx.setOperationCode(null);
                deviceInfoEx.setEncryptKey(null);
                if (i >= 3) {
                    throw new CASClientSDKException("getDevOperationCode null", iErrorCode);
                }
                // There is no continue here, but isSuccess is still false, so the loop condition
                // lets the next pass run the same way.
                iErrorCode = 0;
            }
        }
        
        int iStoragesNum = 0;
        if (listClientStorage != null){
            iStoragesNum = listClientStorage.size();
        }
        // Reaching this point means a query succeeded; an empty storage list is still treated as
        // an error and thrown with the current CAS last error plus 380000.
        if(iStoragesNum == 0){
            throw new CASClientSDKException("getDevStorageStatus null", casClient.getLastError()
                    + 380000);
        }
        List<Storage> lStorages = new ArrayList<Storage>();
        StringBuffer bufferDiskStatus = new StringBuffer();
        for (int i = 0; i < iStoragesNum; i++) {
            ST_STORAGE_STATUS st_storage = listClientStorage.get(i);
            String strDiskStatus = st_storage.szStatus;
            // Entries with an empty status string are skipped, so they neither appear in the
            // result nor add to the record's disk status.
            if (strDiskStatus.length() > 0) {
                Storage storage = new Storage();
                storage.setStatus(strDiskStatus.charAt(0));
                // Names use the index reported by the device, not the position in the list:
                // storageName "SD" with index 1 gives "SD1". Capacity, index and type are copied
                // across, and the format rate only for status '3'.
                storage.setName((storageName+st_storage.szStorageIndex));
                if(storage.getStatus() == '3'){
                    storage.setFormatRate(st_storage.nFormatingRate);
                }
                storage.setCapacity(st_storage.nCapacity);
                storage.setIndex(st_storage.szStorageIndex);
                storage.setType(st_storage.szStorageType);
                // Inserting at 0 returns the storages in the reverse of the order CAS listed them.
                lStorages.add(0, storage);
                bufferDiskStatus.append(strDiskStatus);
            }
        }
       
        if(bufferDiskStatus.length() > 0){
            deviceInfoEx.setDiskStatus(bufferDiskStatus.toString());
        }
        return lStorages;
    }
}
