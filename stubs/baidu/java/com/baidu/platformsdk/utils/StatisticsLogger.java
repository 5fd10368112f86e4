// Stand-in for the Baidu platform SDK's statistics: events are logged and kept in order.
package com.baidu.platformsdk.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsLogger {
    private static final StatisticsLogger INSTANCE = new StatisticsLogger();
    /** Events so far, oldest first (a test may clear it). */
    public static final List<String> events = new ArrayList<>();

    public static StatisticsLogger getInstance(Context context) {
        return INSTANCE;
    }

    public void onEvent(String event) {
        SdkLog.log("Statistics", event);
        events.add(event);
    }
}
