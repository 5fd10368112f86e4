// Stand-in for the Baidu platform SDK's WeChat installer: reads WeChat's installed state; downloads nothing.
package com.baidu.platformsdk.wxpay.install;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.baidu.platformsdk.wxpay.WxPayStatus;

public final class WxInstaller {
    static final String WX_PACKAGE = "com.tencent.mm";
    /** Oldest WeChat version code taken as able to sign in (this stand-in's choice). */
    static final int MIN_VERSION = 1000;

    public static WxPayStatus checkStatus(Activity activity) {
        WxPayStatus status = new WxPayStatus();
        try {
            status.installedVersion = activity.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
            status.state = status.installedVersion >= MIN_VERSION ? 2 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            status.state = 0;
        }
        return status;
    }

    /** Nothing is downloaded here: the callback is told at once that the download failed. */
    public static void downloadAndInstall(Activity activity, int type, String url, WxInstallCallback callback) {
        callback.onCallback(-1, "下载失败：未下载 " + url, null);
    }
}
