/*
 * Outcome of submitting role info: success, or failure code and message.
 */
package com.zensavia.sdk.core.listener;

public interface SubmitRoleInfoListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
