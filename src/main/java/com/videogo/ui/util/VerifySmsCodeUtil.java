/*
 * Declares only the callback that hears an SMS code check's type and error code.
 */
package com.videogo.ui.util;

/**
 * 短信验证码校验
 */
public class VerifySmsCodeUtil {

    /**
     * 校验结果回调
     */
    public interface OnVerifyListener {
        void onVerify(int type, int errorCode);
    }
}
