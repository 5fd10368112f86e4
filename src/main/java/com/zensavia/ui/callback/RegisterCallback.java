/*
 * Reports registration: username, password and RegisterResultBean on success, else a code and
 * message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

public interface RegisterCallback {
    void onSuccess(String username, String password, RegisterResultBean result);

    void onFailed(int code, String msg);
}
