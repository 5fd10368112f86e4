package com.zensavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main looper. runOnUiThread always posts, also from the UI thread, so the
 * caller returns before the work runs.
 */
public class SdkHandlerUtils {

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable r) {
        handler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        handler().postDelayed(r, delayMillis);
    }
}
