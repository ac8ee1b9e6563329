/*
 * Shows short toasts through the application context, so callers need no Activity of their own.
 * Every overload ends in toastMessage(String, int).
 */
package com.ixdarel.ezviz.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixdarel.ezviz.app.EzvizApplication;

public class ToastUtil {

    private static CToast mCToast;

    public static void toastMessage(String message) {
        toastMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * A null context shows nothing. The int is a string resource id.
     */
    public static void toastMessage(Context context, int message) {

        if (context != null) {
            ToastUtil.toastMessage(context.getString(message),
                    Toast.LENGTH_SHORT);
        }

    }

    public static void toastMessage(Context context, int message, int errCode) {
        if (context != null) {
            String msg = context.getString(message);
            // A non-zero errCode is appended: "Failed" with 5 gives "Failed (5)", while 0 adds
            // nothing.
            if (errCode != 0) {
                msg += " (" + errCode + ")";
            }
            if (msg != null && !msg.equals("")) {
                ToastUtil
                        .toastMessage(msg, Toast.LENGTH_SHORT);
            }
        }
    }

    public static void toastMessage(Context context, String message,
                                    int errCode) {
        if (context != null) {
            String msg = message;
            if (errCode != 0) {
                msg += " (" + errCode + ")";
            }
            // A null or empty message with errCode 0 is skipped. A null message with code 5
            // becomes "null (5)" through string concatenation.
            if (msg != null && !msg.equals("")) {
                toastMessage(msg, Toast.LENGTH_SHORT);
            }
        }
    }




    public static void toastMessage(String message, int duration) {
        Toast toast = Toast.makeText(EzvizApplication.getApplication(),
                message, Toast.LENGTH_SHORT);
        toast.show();
    }

}
