/*
 * Sends one event-log report per call through HttpRequestApi, named after the event.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.http.HttpRequestApi;

import java.util.Locale;

/**
 * 打点事件上报（事件日志）
 */
public class TrackHelper {

    public enum Event {
        LOGIN, PAY
    }

    /** Reports the event's lower-case name; a pay event carries the last report_money as "pay:<money>". */
    public static void track(Activity activity, Event event) {
        if (activity == null) {
            return;
        }
        // Locale.ROOT keeps the name the same on every device; under a Turkish locale, LOGIN would
        // otherwise lower to a dotless-i form.
        String name = event.name().toLowerCase(Locale.ROOT);
        String money = Sdk.getInstance().getTrackConfigInfo("report_money");
        // Example: PAY with report_money 6 sends pay:6, while LOGIN always sends login.
        if (event == Event.PAY && !TextUtils.isEmpty(money)) {
            name += ":" + money;
        }
        HttpRequestApi.reportEventLog(activity, name);
    }
}
