package com.videogo.device;

import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.main.AppManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备管理: the devices the client has fetched, by serial.
 */
public class DeviceManager {

    private static DeviceManager mDeviceManager = new DeviceManager();

    private final Map<String, DeviceInfoEx> mDevices = new LinkedHashMap<String, DeviceInfoEx>();

    public static DeviceManager getInstance() {
        return mDeviceManager;
    }

    /**
     * Null when the device has not been fetched; a null serial is refused.
     */
    public synchronized DeviceInfoEx getDeviceInfoExById(String deviceId) throws InnerException {
        // Checked because the map takes a null key and would just answer null.
        if (deviceId == null) {
            throw new InnerException("device id is null", 400002);
        }
        return mDevices.get(deviceId);
    }

    /**
     * Replaces a device kept under the same serial.
     */
    public synchronized void addDevice(DeviceInfoEx deviceInfoEx) {
        mDevices.put(deviceInfoEx.getDeviceID(), deviceInfoEx);
    }

    /**
     * Checks the password by connecting to the device through its PPV access server.
     */
    public void validatePwdByPPV(DeviceInfoEx deviceInfoEx, String password) throws PPVClientException {
        PPVClient client = AppManager.getInstance().getPPVClientSDKInstance();
        ST_ACCESS_SERVER_INFO serverInfo = new ST_ACCESS_SERVER_INFO();
        serverInfo.szAcessServerIP = deviceInfoEx.getPpvsAddr();
        serverInfo.nAcessServerPort = deviceInfoEx.getPpvsPort();
        serverInfo.szUserName = deviceInfoEx.getUserName();
        // The given password is tried, not the one kept on the device, together with the device's
        // user name.
        serverInfo.szUserPwd = password;
        int id = client.PPVConnectDeviceByACS(deviceInfoEx.getDeviceID(), serverInfo, null, 10, 0);
        // An id of -1 means the connection failed, which is taken as a wrong password.
        if (id == -1) {
            throw new PPVClientException("PPV password check failed", PPVClientException.PPVCLIENT_PPV_VALIDATE_PWD);
        }
        // The connection was only a check, so it is closed at once.
        client.PPVDisConnectDevice(id);
    }
}
