/*
 * Wraps a listener so that results pass through unchanged, while each error is first forwarded and
 * then also reported with its URL, post data, code and message.
 */
package com.zensavia.ui.http.listener;

import com.prirarex.request.listener.OnHttpListener;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.http.HttpRequestApi;

/**
 * 把结果转给外部 listener（可为 null）；失败时上报错误日志。
 */
public class BaseHttpListener implements OnHttpListener {
    private final String url;
    private final String postData;
    private final OnHttpListener outerListener;

    public BaseHttpListener(String url, String postData, OnHttpListener outerListener) {
        this.url = url;
        this.postData = postData;
        this.outerListener = outerListener;
    }

    @Override
    public void onSucceed(Object result) {
        if (outerListener != null) {
            outerListener.onSucceed(result);
        }
    }

    @Override
    public void onError(int code, Exception e) {
        if (outerListener != null) {
            outerListener.onError(code, e);
        }
        // Runs even when no outer listener is set, taking the current activity from Sdk and
        // sending the code as text.
        HttpRequestApi.reportErrorLog(Sdk.getInstance().getActivity(), e.getMessage(), String.valueOf(code), postData, url);
    }
}
