/*
 * Static shortcuts that read request settings from the config held by the OkHttpRequest instance.
 * Each method looks up that instance and its config again on every call, so callers see whatever
 * config is current at that moment.
 */
package com.prirarex.request.utils;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.listener.AddHeadersListener;
import com.prirarex.request.listener.AddParamsListener;
import com.prirarex.request.listener.AddUrlParamsListener;
import com.prirarex.request.listener.RequestHandlerListener;

/**
 * Holds no state of its own, and each method is a single delegating call, so a new setting needs a
 * matching getter on the config first.
 */
public class HttpConfigUtils {
    public static android.content.Context getContext() {
        return OkHttpRequest.getInstance().getHttpConfig().getContext();
    }

    public static boolean isLogEnabled() {
        return OkHttpRequest.getInstance().getHttpConfig().isLogEnabled();
    }

    public static okhttp3.OkHttpClient getOkHttpClient() {
        return OkHttpRequest.getInstance().getHttpConfig().getOkHttpClient();
    }

    public static RequestHandlerListener getRequestHandler() {
        return OkHttpRequest.getInstance().getHttpConfig().getRequestHandler();
    }

    public static AddHeadersListener getAddHeadersListener() {
        return OkHttpRequest.getInstance().getHttpConfig().getAddHeadersListener();
    }

    public static AddParamsListener getAddParamsListener() {
        return OkHttpRequest.getInstance().getHttpConfig().getAddParamsListener();
    }

    public static AddUrlParamsListener getAddUrlParamsListener() {
        return OkHttpRequest.getInstance().getHttpConfig().getAddUrlParamsListener();
    }

    public static int getRetryCount() {
        return OkHttpRequest.getInstance().getHttpConfig().getRetryCount();
    }

    /**
     * Returns a stored flag from the config, not a check run against any particular response.
     */
    public static boolean getRetryCondition() {
        return OkHttpRequest.getInstance().getHttpConfig().getRetryCondition();
    }

    /**
     * Together with getRetryCount and getRetryCondition, this gives the three retry settings read
     * from the config.
     */
    public static long getRetryDelayMillis() {
        return OkHttpRequest.getInstance().getHttpConfig().getRetryDelayMillis();
    }
}
