/*
 * Outcome of switching account: success, or failure code and message.
 */
package com.zensavia.sdk.core.listener;

public interface SwitchAccountListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
