/*
 * Hook that turns a raw response body into a listener callback.
 */
package com.prirarex.request.listener;

/** 把 HTTP 应答正文转成调用方的结果（listener.onSucceed）或错误（listener.onError），在主线程调用 */
public interface RequestHandlerListener {
    void onResponse(String url, String body, OnHttpListener listener);
}
