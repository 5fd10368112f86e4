/*
 * Logs info lines under the caller's tag, showing null as "null". Exceptions are logged with their
 * stack trace under one fixed tag.
 */
package com.zensavia.sdk.utils;

import android.util.Log;

public class SdkLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        Log.e("ZensaVia", "exception", e);
    }
}
