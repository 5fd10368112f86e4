// Stand-in for the Baidu pass SDK's WeChat/QQ sign-in: no other app is opened, it signs a new account in.
package com.baidu.platformsdk.account.passport;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.SocialType;

public class PassportLoginManager {
    /** Test hook: when set, the next sign-in fails with this error. */
    public static PassportLoginError nextError;

    public void login(Activity activity, PassportLoginCallback callback, SocialLoginRequest request) {
        ssoLogin(activity, callback, request.socialType);
    }

    /** Answers later on the main thread; success leaves a pass session of the given type. */
    public void ssoLogin(Activity activity, PassportLoginCallback callback, SocialType type) {
        final PassportLoginError error = nextError;
        nextError = null;
        if (error == null) {
            SapiAccountManager.getInstance().newSession(type.name());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onFailure(error);
            }
        });
    }
}
