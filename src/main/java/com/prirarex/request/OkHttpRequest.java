/*
 * Sends form-encoded POST requests on OkHttp's dispatcher thread pool. post(context) installs a
 * default config when none exists and returns a RequestBuilder. async builds the Request by
 * running the URL-query, form and header hooks, then makes blocking calls until one succeeds or
 * the retry budget runs out, sleeping between attempts. deliver then moves the outcome to the main
 * looper and passes a body either through the configured handler or straight to onSucceed.
 */
package com.prirarex.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.listener.RequestHandlerListener;
import com.prirarex.request.mode.HttpParams;
import com.prirarex.request.utils.HttpConfigUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp3 上的异步 POST 表单请求。失败（网络异常或非 2xx）按次数、条件和间隔重试，
 * 结果在主线程交给 listener（可为 null），成功的正文先经 RequestHandlerListener 处理。
 */
public class OkHttpRequest {
    private static final String TAG = "OkHttpRequest";
    private static final OkHttpRequest INSTANCE = new OkHttpRequest();
    /**
     * Null until init or the first post; volatile so a value written on one thread is seen by
     * worker threads.
     */
    private volatile HttpConfig config;

    public static OkHttpRequest getInstance() {
        return INSTANCE;
    }

    public void init(HttpConfig config) {
        this.config = config;
    }

    public HttpConfig getHttpConfig() {
        return config;
    }

    /** 尚未 init 时用 context 建默认配置 */
    public static RequestBuilder post(Context context) {
        // Only a call made while no config exists uses its context; contexts passed to later calls
        // are ignored.
        if (INSTANCE.config == null) {
            INSTANCE.init(new HttpConfig(context));
        }
        return new RequestBuilder();
    }

    public static class RequestBuilder {
        private String url;
        private HttpParams params = new HttpParams();
        /**
         * Read when the builder is created, so changing the default afterwards does not affect
         * this request.
         */
        private int retryCount = HttpConfigUtils.getRetryCount();

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public RequestBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public void async(final OnHttpListener listener) {
            final Request request;
            try {
                request = build();
            } catch (RuntimeException e) {
                // Build errors, such as HttpUrl.get rejecting a malformed URL, reach the listener
                // as code -1 with that exception, and nothing is sent.
                deliver(listener, null, -1, e);
                return;
            }
            final OkHttpClient client = HttpConfigUtils.getOkHttpClient();
            // With the retry condition off, retries is 0, so exactly one attempt is made whatever
            // retryCount says.
            final int retries = HttpConfigUtils.getRetryCondition() ? retryCount : 0;
            final long delay = HttpConfigUtils.getRetryDelayMillis();
            // Runs on the client's own executor, so the blocking execute calls and sleeps stay off
            // the caller's thread.
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    // Attempts run for i = 0..retries, so retries 2 gives at most three calls. The
                    // loop is left only by return.
                    for (int i = 0; ; i++) {
                        // Stays -1 when the call throws, matching the network-error code; a
                        // non-2xx reply overwrites it with the HTTP status.
                        int code = -1;
                        Exception error;
                        // try-with-resources closes every response, failed ones included, before
                        // the next attempt starts.
                        try (Response response = client.newCall(request).execute()) {
                            if (response.isSuccessful()) {
                                log(url + " -> " + response.code());
                                deliver(listener, response.body().string(), 0, null);
                                return;
                            }
                            code = response.code();
                            error = new IOException("HTTP " + code);
                        } catch (IOException e) {
                            error = e;
                        }
                        log(url + " failed (" + i + "/" + retries + "): " + error.getMessage());
                        // Stops when the budget is spent or the sleep is interrupted. Example with
                        // retries 1: i=0 fails and sleeps, then i=1 fails and 1 >= 1 delivers that
                        // last code and error.
                        if (i >= retries || !sleep(delay)) {
                            deliver(listener, null, code, error);
                            return;
                        }
                    }
                }
            });
        }

        private Request build() {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            // LinkedHashMap keeps the hooks' insertion order, first for query parameters and,
            // after the clear below, for headers.
            Map<String, String> map = new LinkedHashMap<>();
            if (HttpConfigUtils.getAddUrlParamsListener() != null) {
                HttpConfigUtils.getAddUrlParamsListener().addUrlParams(url, map);
            }
            for (Map.Entry<String, String> e : map.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            if (HttpConfigUtils.getAddParamsListener() != null) {
                // The hook writes into this builder's HttpParams object in place, so a caller
                // reusing that object sees the added fields.
                HttpConfigUtils.getAddParamsListener().addParams(url, params);
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                // Null values are sent as empty strings rather than dropped.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build()).post(form.build());
            // Reused for headers; clearing it keeps query entries from being sent as headers too.
            map.clear();
            if (HttpConfigUtils.getAddHeadersListener() != null) {
                HttpConfigUtils.getAddHeadersListener().addHeaders(url, map);
            }
            for (Map.Entry<String, String> e : map.entrySet()) {
                // header() replaces an earlier value of the same name instead of adding a second
                // one.
                builder.header(e.getKey(), e.getValue());
            }
            return builder.build();
        }

        /** 在主线程回调；body 非 null 表示成功 */
        private void deliver(final OnHttpListener listener, final String body, final int code, final Exception error) {
            // Without a listener the outcome is dropped, and the response handler is not called
            // either.
            if (listener == null) {
                return;
            }
            // Read at delivery time, so the handler in effect when the request ends is used, not
            // the one from when it started.
            final RequestHandlerListener handler = HttpConfigUtils.getRequestHandler();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A successful empty body arrives as "", not null, so it still counts as
                    // success.
                    if (body == null) {
                        listener.onError(code, error);
                    } else if (handler != null) {
                        handler.onResponse(url, body, listener);
                    } else {
                        listener.onSucceed(body);
                    }
                }
            });
        }

        /**
         * Returns false when interrupted, which makes the caller stop retrying and report the last
         * error.
         */
        private static boolean sleep(long millis) {
            try {
                Thread.sleep(millis);
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }

        private static void log(String msg) {
            if (HttpConfigUtils.isLogEnabled()) {
                Log.i(TAG, msg);
            }
        }
    }
}
