// Stand-in for the Baidu pass SDK's third-party sign-in callback.
package com.baidu.platformsdk.account.passport;

public interface PassportLoginCallback {
    void onSuccess();

    void onFailure(PassportLoginError error);
}
