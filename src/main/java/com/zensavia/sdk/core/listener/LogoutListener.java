/*
 * Logout outcome: success, or a failure code and message.
 */
package com.zensavia.sdk.core.listener;

public interface LogoutListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
