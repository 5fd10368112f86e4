/*
 * Reports a role info submission: success with no data, or a code and message.
 */
package com.zensavia.ui.callback;

public interface RoleInfoCallback {
    void onSubmitSuccess();

    void onFailed(int code, String msg);
}
