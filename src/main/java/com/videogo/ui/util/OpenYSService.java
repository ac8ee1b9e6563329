package com.videogo.ui.util;

import android.app.Activity;

/**
 * 开通服务: playing needs the account's cloud service opened (error 10011), which the user does by
 * the SMS code sent to the account's phone, as in SecureValidate. The listener hears 0 once it is
 * open, the cloud's error code when not, -1 when the user cancels.
 */
public class OpenYSService {

    public interface OpenYSServiceListener {
        void onOpenYSService(int result);
    }

    public static void openYSServiceDialog(Activity activity, final OpenYSServiceListener listener) {
        // The same SMS flow as secure validation, with only the title changed. The result passes
        // through unchanged, with -1 for cancel.
        SecureValidate.smsCodeDialog(activity, "开通服务", new SecureValidate.SecureValidateListener() {
            @Override
            public void onSecureValidate(int result) {
                listener.onOpenYSService(result);
            }
        });
    }
}
