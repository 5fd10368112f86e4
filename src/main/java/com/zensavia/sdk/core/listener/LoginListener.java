/*
 * Login outcome: user info on success, a failure code and message, or cancel.
 */
package com.zensavia.sdk.core.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(int code, String msg);

    void onCancel();
}
