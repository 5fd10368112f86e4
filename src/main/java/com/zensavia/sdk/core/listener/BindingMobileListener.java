/*
 * Result of the phone-binding flow or status check: success, or code and message.
 */
package com.zensavia.sdk.core.listener;

public interface BindingMobileListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
