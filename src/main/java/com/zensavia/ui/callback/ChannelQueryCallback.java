/*
 * Reports a channel payment query: paid, or a failure code and message.
 */
package com.zensavia.ui.callback;

public interface ChannelQueryCallback {
    void onPaySuccess();

    void onFailed(int code, String msg);
}
