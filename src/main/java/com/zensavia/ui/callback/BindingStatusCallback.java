/*
 * Reports a binding-status check: success with no data, or a code and message.
 */
package com.zensavia.ui.callback;

public interface BindingStatusCallback {
    void onBindingStatusSuccess();

    void onFailed(int code, String msg);
}
