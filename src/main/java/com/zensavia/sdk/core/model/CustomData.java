package com.zensavia.sdk.core.model;

import com.zensavia.sdk.utils.GsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件间传递的键值数据。值可以为 null（contains 仍为 true）。
 */
public class CustomData {

    private final Map<String, Object> data = new HashMap<>();

    public CustomData put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /** String.valueOf of the value; null when absent or null. */
    public String getString(String key) {
        Object v = data.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** 0 when absent or not a number. */
    public int getInteger(String key) {
        Object v = data.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a JSONObject (it may be one or JSON text); null when absent or unparsable. */
    public JSONObject getJSONObject(String key) {
        Object v = data.get(key);
        if (v == null || v instanceof JSONObject) {
            return (JSONObject) v;
        }
        try {
            return new JSONObject(String.valueOf(v));
        } catch (Exception e) {
            return null;
        }
    }

    public String toJSONString() {
        Map<String, Object> copy = new HashMap<>(data);
        copy.replaceAll((k, v) -> v instanceof JSONObject ? v.toString() : v);
        return GsonUtils.getGson().toJson(copy);
    }
}
