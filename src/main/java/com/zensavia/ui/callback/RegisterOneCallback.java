/*
 * Reports one-step registration: a RegisterOneResultBean on success, else a code and message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

public interface RegisterOneCallback {
    void onSuccess(RegisterOneResultBean result);

    void onFailed(int code, String msg);
}
