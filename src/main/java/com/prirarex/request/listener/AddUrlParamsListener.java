/*
 * Hook that fills a query-parameter map for a given request URL.
 */
package com.prirarex.request.listener;

import java.util.Map;

/** 给每个请求的 URL 加查询参数 */
public interface AddUrlParamsListener {
    void addUrlParams(String url, Map<String, String> urlParams);
}
