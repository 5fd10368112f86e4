/*
 * Hook that fills a header map for a given request URL.
 */
package com.prirarex.request.listener;

import java.util.Map;

/** 给每个请求加请求头 */
public interface AddHeadersListener {
    void addHeaders(String url, Map<String, String> headers);
}
