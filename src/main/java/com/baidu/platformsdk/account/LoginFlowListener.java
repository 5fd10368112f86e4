/*
 * Single-method callback receiving an integer result code and message text.
 */
package com.baidu.platformsdk.account;

/**
 * 登录流程结果：账号View把最终结果交给宿主界面。
 */
public interface LoginFlowListener {
    void onResult(int code, String message);
}
