/*
 * Ordered string map of form fields; putting an existing key replaces its value and keeps its
 * original position.
 */
package com.prirarex.request.mode;

import java.util.LinkedHashMap;
import java.util.Map;

/** 表单参数（按加入顺序） */
public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
