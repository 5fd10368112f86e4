/*
 * Single-method callback receiving an integer login result and reason text.
 */
package com.baidu.platformsdk.account;

/**
 * 通行证登录（网页、微信、QQ）的结果：0 为成功，此时通行证会话已建立。
 */
public interface LoginResultListener {
    void onLoginResult(int result, String reason);
}
