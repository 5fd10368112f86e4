/*
 * Result of SDK initialization: success, or a failure code and message.
 */
package com.zensavia.sdk.core.listener;

public interface InitListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
