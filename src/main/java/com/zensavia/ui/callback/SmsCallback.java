/*
 * Reports an SMS send: success with no data, or a code and message.
 */
package com.zensavia.ui.callback;

public interface SmsCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
