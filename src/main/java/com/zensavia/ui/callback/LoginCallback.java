/*
 * Reports login: username, password and LoginResultBean on success, else a code and message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.login.LoginResultBean;

public interface LoginCallback {
    void onSuccess(String username, String password, LoginResultBean result);

    void onFailed(int code, String msg);
}
