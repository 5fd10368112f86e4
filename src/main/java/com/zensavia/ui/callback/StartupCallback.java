/*
 * Reports startup: a StartupResultBean on success, else a failure code and message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.startup.StartupResultBean;

public interface StartupCallback {
    void onStartupSuccess(StartupResultBean result);

    void onFailed(int code, String msg);
}
