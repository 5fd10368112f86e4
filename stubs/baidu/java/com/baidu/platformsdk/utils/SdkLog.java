// Stand-in for the Baidu platform SDK's log.
package com.baidu.platformsdk.utils;

import android.util.Log;

public final class SdkLog {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logs the calling method. */
    public static void trace() {
        StackTraceElement e = new Throwable().getStackTrace()[1];
        Log.d("BaiduPlatformSDK", e.getClassName() + "." + e.getMethodName());
    }
}
