/*
 * Hook that adds form fields to a request's HttpParams, given its URL.
 */
package com.prirarex.request.listener;

import com.prirarex.request.mode.HttpParams;

/** 给每个请求加表单参数 */
public interface AddParamsListener {
    void addParams(String url, HttpParams params);
}
