/*
 * Payment outcome: success, failure with code and message, or user cancel.
 */
package com.zensavia.sdk.core.listener;

public interface PayListener {
    void onSuccess();

    void onFailed(int code, String msg);

    void onCancel();
}
