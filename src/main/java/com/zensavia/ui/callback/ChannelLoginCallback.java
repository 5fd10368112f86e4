/*
 * Reports channel login verification: a ChannelBaseResultBean, or a code and message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public interface ChannelLoginCallback {
    void onVerifySuccess(ChannelBaseResultBean result);

    void onFailed(int code, String msg);
}
