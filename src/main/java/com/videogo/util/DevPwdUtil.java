/*
 * Stores and reads device passwords keyed by device serial in two private SharedPreferences files:
 * "devinfo" for verification-code passwords and "devinfosafemode" for safe-mode passwords. Each
 * value is DES-encrypted with the Android ID as key and then Base64-encoded, so it only decrypts
 * where the same ID is reported. The save path picks the file from the device's support flag.
 * getPwd reads the matching file first and falls back to the other one when that yields nothing.
 */
package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.InnerException;

public class DevPwdUtil
{
    private static final String TAG = "DevPwdUtil";

    /**
     * 保存设备密码
     *
     * @param deviceInfoEx 设备信息
     * @param psw          设备密码
     */
    public static void savePwd(DeviceInfoEx deviceInfoEx, String psw)
    {
        LogUtil.debugLog(TAG, "savePwd:" + deviceInfoEx.getDeviceID());

        // A support flag of exactly 1 selects the safe-mode file; any other value selects the
        // verification-code file.
        LocalInfo localInfo = LocalInfo.getInstance();
        //更新本地设备密码
        if (deviceInfoEx.getSupportChangeSafePasswd() == 1)
        {
            saveSafeModePwd(localInfo.getContext(), deviceInfoEx.getDeviceID(), psw, localInfo.getUserName());
        }
        else
        {
            saveVerifyCodePwd(localInfo.getContext(), deviceInfoEx.getDeviceID(), psw, localInfo.getUserName());
        }
    }

    /**
     * 已知设备仅在密码的两次MD5与设备记录一致时才保存到本地
     */
    public static void savePwd(String deviceSerial, String psw)
    {
        LogUtil.debugLog(TAG, "savePwd:" + deviceSerial);

        LocalInfo localInfo = LocalInfo.getInstance();
        DeviceInfoEx deviceInfoEx = null;
        // A lookup failure is swallowed, so it ends up on the same path as a serial with no known
        // device.
        try
        {
            deviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(deviceSerial);
        }
        catch (InnerException e)
        {
        }
        if (deviceInfoEx != null)
        {
            // For a known device the password is persisted only when MD5 applied twice to it
            // equals the device's recorded encrypted password. Either way it is then passed to
            // setCloudSafeModePasswd.
            if (deviceInfoEx.getEncryptPwd() != null
                    && deviceInfoEx.getEncryptPwd().equals(MD5Util.getMD5String(MD5Util.getMD5String(psw))))
            {
                deviceInfoEx.setPassword(psw);
                savePwd(deviceInfoEx, psw);
            }
            deviceInfoEx.setCloudSafeModePasswd(psw);
        }
        else
        {
            // Serials with no known device always go to the verification-code file.
            saveVerifyCodePwd(localInfo.getContext(), deviceSerial, psw, localInfo.getUserName());
        }
    }

    /**
     * 获取设备密码
     */
    public static String getPwd(DeviceInfoEx deviceInfoEx)
    {
        String devicePwd;
        LocalInfo localInfo = LocalInfo.getInstance();
        // The flag picks which file is read first. A null or empty result, which includes a failed
        // decrypt, falls back to the other file. Null is returned when neither file has a value
        // for the serial.
        if (deviceInfoEx.getSupportChangeSafePasswd() == 1)
        {
            devicePwd = getSafeModePwd(localInfo.getContext(), deviceInfoEx.getDeviceID(), localInfo.getUserName());
            if (TextUtils.isEmpty(devicePwd))
            {
                devicePwd = getVerifyCodePwd(localInfo.getContext(), deviceInfoEx.getDeviceID(), localInfo.getUserName());
            }
        }
        else
        {
            devicePwd = getVerifyCodePwd(localInfo.getContext(), deviceInfoEx.getDeviceID(), localInfo.getUserName());
            if (TextUtils.isEmpty(devicePwd))
            {
                devicePwd = getSafeModePwd(localInfo.getContext(), deviceInfoEx.getDeviceID(), localInfo.getUserName());
            }
        }
        return devicePwd;
    }

    /**
     * Brief:加密后保存验证码密码<br>
     * Description: <br>
     */
    public static void saveVerifyCodePwd(Context context, String serial, String oriPwd, String userName)
    {
        // The same serial key is overwritten on each save. commit writes synchronously before
        // returning.
        String encrytpwd = DESHelper.encrytWithBase64(oriPwd, Utils.getAndroidID(context));
        LogUtil.debugLog(TAG, serial + "：saveVerifyCodePwd->" + encrytpwd);
        SharedPreferences sharedPreferences = context.getSharedPreferences("devinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(serial, encrytpwd);
        edit.commit();
    }

    /**
     * Brief:获取解密后的验证码密码<br>
     * Description: <br>
     */
    public static String getVerifyCodePwd(Context context, String serial, String userName)
    {
        String pwd = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("devinfo", Context.MODE_PRIVATE);
        String encrytPwd = sharedPreferences.getString(serial, null);
        LogUtil.debugLog(TAG, serial + ":getVerifyCodePwd->" + encrytPwd);
        // A stored value that fails to decrypt comes back as null, and the debug line then logs
        // false.
        if (encrytPwd != null)
        {
            pwd = DESHelper.decryptWithBase64(encrytPwd, Utils.getAndroidID(context));
            LogUtil.debugLog(TAG, "get->" + (pwd != null));
        }
        return pwd;
    }

    public static void saveSafeModePwd(Context context, String serial, String oriPwd, String userName)
    {
        String encrytpwd = DESHelper.encrytWithBase64(oriPwd, Utils.getAndroidID(context));
        LogUtil.debugLog(TAG, serial + " saveSafeModePwd->" + encrytpwd);
        // Uses the same scheme as saveVerifyCodePwd but a separate file, so one serial can hold an
        // entry in each file at once.
        SharedPreferences sharedPreferences = context.getSharedPreferences("devinfosafemode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(serial, encrytpwd);
        edit.commit();
    }

    public static String getSafeModePwd(Context context, String serial, String userName)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("devinfosafemode", Context.MODE_PRIVATE);
        String encrytpwd = sharedPreferences.getString(serial, null);
        LogUtil.debugLog(TAG, serial + ":getSafeModePwd->" + encrytpwd);
        // Null is returned both when no entry exists and when decryption fails.
        if (encrytpwd != null)
            return DESHelper.decryptWithBase64(encrytpwd, Utils.getAndroidID(context));
        return null;
    }

    /**
     * 清空设备密码<br>
     * Description: 暂未实现<br>
     *
     * @param context
     */
    public static void clearDevPwd(Context context)
    {
    }
}
