/*
 * Reads and writes integers in SharedPreferences, keyed by the Key constant's name, so renaming a
 * constant loses its stored value.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.Sdk;

/**
 * SDK 的本地存储（SharedPreferences "dk_sdk"）
 */
public class SpHelper {

    public enum Key {
        /** 1：启动上报成功过 */
        INIT_FLAG,
        /** 1：登录或注册成功过 */
        LOGIN_FLAG,
        /** 启动次数 */
        OPEN_COUNT
    }

    /**
     * Looked up on every call, so Sdk must already hold its application before the first read or
     * write.
     */
    private static SharedPreferences sp() {
        return Sdk.getInstance().getApplication().getSharedPreferences("dk_sdk", Context.MODE_PRIVATE);
    }

    public static void putInteger(Key key, int value) {
        sp().edit().putInt(key.name(), value).apply();
    }

    public static int getInteger(Key key, int def) {
        return sp().getInt(key.name(), def);
    }
}
