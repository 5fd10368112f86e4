package com.prirarex.request.listener;

/** 请求结果，在主线程回调 */
public interface OnHttpListener {
    void onSucceed(Object result);

    /** code：服务器错误码、HTTP 状态码，或 -1（网络/请求异常） */
    void onError(int code, Exception e);
}
