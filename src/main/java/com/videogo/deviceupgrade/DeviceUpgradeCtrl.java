/*
 * Asks CAS to start an upgrade on one device, but only when the device record reports
 * isSupportV17; otherwise nothing is sent and 0 is returned. The CAS handle and hardware code are
 * fetched on the first such call and kept in the singleton. It reuses or fetches the device's
 * operation code and retries for up to four passes, clearing the code and key on 380042 or 380003.
 * Each fetch and each upgrade request is timed and reported to HikStat, and the result is 0 on
 * success or the last CAS-derived error code.
 */
package com.videogo.deviceupgrade;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.AppManager;
import com.videogo.stat.HikStat;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpgradeCtrl {

    /**
     * 单例
     */
    private static DeviceUpgradeCtrl instance = null;

    /**
     * 萤石CAS Client库
     */
    private CASClient casClient = null;
    /**
     * 本机硬件码
     */
    private String mHardwareCode = null;

    /**
     * 本地应用信息单例类
     */
    private LocalInfo localInfo = null;
    /**
     * 私有构造
     */
    private DeviceUpgradeCtrl() {
        // Only LocalInfo is captured here; the CAS handle and hardware code are not fetched until
        // the first supported upgrade.
        localInfo = LocalInfo.getInstance();
    }

    /**
     * 获取DeviceUpgradeCtrl单例
     * @return
     */
    public static DeviceUpgradeCtrl getInstance() {
        if (instance == null) {
            instance = new DeviceUpgradeCtrl();
        }
        return instance;
    }

    /**
     * Returns 0 when the device is unsupported or the upgrade request succeeded, and otherwise a
     * nonzero code equal to the CAS last error plus 380000. Every failure on the final pass, and
     * every non-retryable error, breaks with iErrorCode still set, so a failure never returns 0.
     */
    public int startDeviceUpgrade(DeviceInfoEx mUpgradeDeviceInfoEx){

        if(mUpgradeDeviceInfoEx.isSupportV17()){

            boolean isSuccess = false;
            int iErrorCode = 0;

            if (casClient == null) {
                casClient = AppManager.getInstance().getCASClientSDKInstance();
            }

            if (mHardwareCode == null) {
                mHardwareCode = LocalInfo.getInstance().getHardwareCode();
            }

            ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
            stServerInfo.szServerIP = mUpgradeDeviceInfoEx.getCasIp();
            stServerInfo.nServerPort = mUpgradeDeviceInfoEx.getCasPort();

            // Passes i = 0..3. Fetch failures, and upgrade failures with 380042 or 380003, use up
            // a pass and reset the error; on pass 3 they break instead and leave the error as the
            // result. Example: last error 3 on the upgrade gives 380003, the code is cleared and
            // the next pass fetches a new one.
            for (int i = 0; !isSuccess && i <= 3; i++) {
                if (mUpgradeDeviceInfoEx.getOperationCode() == null || mUpgradeDeviceInfoEx.getOperationCode().isEmpty()) {
                    String[] szSerialArrary = new String[1];
                    szSerialArrary[0] = mUpgradeDeviceInfoEx.getDeviceID();
                    List<ST_DEV_INFO> stDevInfoList = new ArrayList<ST_DEV_INFO>();
                    long beginTime = System.currentTimeMillis();
                    if (!casClient.getDevOperationCodeEx(stServerInfo, localInfo.getAccessToken(), mHardwareCode,
                            szSerialArrary, 1, stDevInfoList)) {
                        iErrorCode = casClient.getLastError() + 380000;
                    }
                    long endTime = System.currentTimeMillis();
                    // Reported with the fetch call's own error before the empty-list check, so a
                    // call that returns true with no entry is logged as 0 even though the pass
                    // then fails.
                    HikStat.onNetEvent(4818, iErrorCode, beginTime, endTime);
                    if (stDevInfoList.size() == 0) {
                        iErrorCode = casClient.getLastError() + 380000;
                    }
                    if (iErrorCode == 0) {
                        mUpgradeDeviceInfoEx.setOperationCode(stDevInfoList.get(0).szOperationCode);
                        mUpgradeDeviceInfoEx.setEncryptKey(stDevInfoList.get(0).szKey);
                        mUpgradeDeviceInfoEx.setEncryptType(stDevInfoList.get(0).enEncryptType);
                    }
                }

                if (iErrorCode != 0) {
                    if (i >= 3) {
                        break;
                    }
                    iErrorCode = 0;
                    continue;
                }

                ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
                stDevInfo.szDevSerial = mUpgradeDeviceInfoEx.getDeviceID();
                stDevInfo.szOperationCode = mUpgradeDeviceInfoEx.getOperationCode();
                stDevInfo.szKey = mUpgradeDeviceInfoEx.getEncryptKey();
                stDevInfo.enEncryptType = mUpgradeDeviceInfoEx.getEncryptType();
                long beginTime = System.currentTimeMillis();
                // 统计上报的错误码，重试前清零iErrorCode时仍保留本次的错误
                int casErrorCode = iErrorCode;
                // The finally block reports every upgrade attempt under the same event id,
                // including attempts that leave through continue or break.
                try {
                    if (casClient.devUpgrade(localInfo.getAccessToken(), stServerInfo, stDevInfo,true)) {
                        isSuccess = true;
                    } else {
                        iErrorCode = casClient.getLastError() + 380000;
                        casErrorCode = iErrorCode;
                        // Any error other than the two retryable codes ends the loop at once and
                        // is returned unchanged.
                        if (iErrorCode != 380042 && iErrorCode != 380003) {
                            break;
                        }
                        mUpgradeDeviceInfoEx.setOperationCode(null);
                        mUpgradeDeviceInfoEx.setEncryptKey(null);
                        if (i >= 3) {
                            break;
                        }
                        iErrorCode = 0;
                        continue;
                    }
                }  finally{
                    long endTime = System.currentTimeMillis();
                    HikStat.onNetEvent(4804, casErrorCode, beginTime, endTime);
                }
            }

            return iErrorCode;
        }
        return 0;
    }

}
