/*
 * Holds the settings the request library reads: the application context, a logging switch, the
 * OkHttpClient, an optional response handler, three optional hooks that add headers, form fields
 * and URL query parameters, and the retry policy. Each setter returns the same instance, so
 * settings chain in one expression before being handed to OkHttpRequest.init.
 */
package com.prirarex.request;

import android.content.Context;

import com.prirarex.request.listener.AddHeadersListener;
import com.prirarex.request.listener.AddParamsListener;
import com.prirarex.request.listener.AddUrlParamsListener;
import com.prirarex.request.listener.RequestHandlerListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 请求库配置，由 OkHttpRequest.init 设置一次。默认：不重试、失败可重试、间隔 1 秒、不打日志。
 */
public class HttpConfig {
    private final Context context;
    private boolean logEnabled;
    /**
     * Used unless setOkHttpClient replaces it, with 10-second connect and 15-second read timeouts.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private RequestHandlerListener requestHandler;
    private AddHeadersListener addHeadersListener;
    private AddParamsListener addParamsListener;
    private AddUrlParamsListener addUrlParamsListener;
    /**
     * Counts retries after the first attempt, so the default 0 means a single attempt.
     */
    private int retryCount;
    private boolean retryCondition = true;
    /**
     * Pause in milliseconds between a failed attempt and the next one.
     */
    private long retryDelayMillis = 1000;

    public HttpConfig(Context context) {
        // Keeps the application context instead of the one passed in, so a config held by the
        // process-wide OkHttpRequest singleton does not retain an activity. A null context stays
        // null.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() { return context; }

    public boolean isLogEnabled() { return logEnabled; }

    public HttpConfig setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; return this; }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }

    public HttpConfig setOkHttpClient(OkHttpClient okHttpClient) { this.okHttpClient = okHttpClient; return this; }

    /** 无处理器时 onSucceed 收到应答正文字符串 */
    public RequestHandlerListener getRequestHandler() { return requestHandler; }

    public HttpConfig setRequestHandler(RequestHandlerListener requestHandler) { this.requestHandler = requestHandler; return this; }

    public AddHeadersListener getAddHeadersListener() { return addHeadersListener; }

    public HttpConfig setAddHeadersListener(AddHeadersListener l) { this.addHeadersListener = l; return this; }

    public AddParamsListener getAddParamsListener() { return addParamsListener; }

    public HttpConfig setAddParamsListener(AddParamsListener l) { this.addParamsListener = l; return this; }

    public AddUrlParamsListener getAddUrlParamsListener() { return addUrlParamsListener; }

    public HttpConfig setAddUrlParamsListener(AddUrlParamsListener l) { this.addUrlParamsListener = l; return this; }

    /** 请求未指定 retryCount 时的重试次数 */
    public int getRetryCount() { return retryCount; }

    public HttpConfig setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }

    /** false 时失败的请求一律不重试 */
    public boolean getRetryCondition() { return retryCondition; }

    public HttpConfig setRetryCondition(boolean retryCondition) { this.retryCondition = retryCondition; return this; }

    public long getRetryDelayMillis() { return retryDelayMillis; }

    public HttpConfig setRetryDelayMillis(long retryDelayMillis) { this.retryDelayMillis = retryDelayMillis; return this; }
}
