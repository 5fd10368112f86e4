// Stand-in for the Baidu platform SDK's WeChat install progress callback.
package com.baidu.platformsdk.wxpay.install;

public interface WxInstallCallback {
    void onCallback(int state, String message, Object extras);
}
