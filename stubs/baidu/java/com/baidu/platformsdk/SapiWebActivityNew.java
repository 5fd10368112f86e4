// Stand-in for the Baidu pass web sign-in screen: no web page, it signs a new account in and answers the listener.
package com.baidu.platformsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.account.LoginResultListener;
import com.baidu.sapi2.SapiAccountManager;

public class SapiWebActivityNew {
    /** Test hook: a non-zero code makes the next sign-in fail (or be cancelled) with nextReason. */
    public static int nextCode;
    public static String nextReason;

    /** Mode 5 is phone quick registration, 8 the guest upgrade; the answer comes later on the main thread. */
    public static void show(Activity activity, int mode, LoginResultListener listener) {
        final int code = nextCode;
        final String reason = code == 0 ? "" : nextReason;
        nextCode = 0;
        nextReason = null;
        if (code == 0) {
            SapiAccountManager.getInstance().newSession("web" + mode);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoginResult(code, reason));
    }
}
