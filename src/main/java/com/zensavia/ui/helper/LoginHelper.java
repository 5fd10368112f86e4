/*
 * Keeps login state in static fields shared by every caller; the save methods set them one at a
 * time, and clearLogin resets all three together.
 */
package com.zensavia.ui.helper;

import android.text.TextUtils;

/**
 * 当前登录状态（仅内存，进程结束即失效）
 */
public class LoginHelper {

    private static String userToken;
    private static String userId;
    private static String userMemId;

    public static void saveUserToken(String token) { userToken = token; }
    public static void saveUserId(String id) { userId = id; }
    public static void saveUserMemId(String memId) { userMemId = memId; }
    public static String getUserToken() { return userToken; }
    public static String getUserMemId() { return userMemId; }

    public static void clearLogin() {
        userToken = null;
        userId = null;
        userMemId = null;
    }

    /** Logged in while a user token is kept. */
    public static boolean isLogin() {
        // Only the token decides: a null or empty token means logged out, whatever the two ids
        // hold.
        return !TextUtils.isEmpty(userToken);
    }
}
