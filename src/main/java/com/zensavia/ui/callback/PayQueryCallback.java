/*
 * Reports an order query: a QueryOrderResultBean on success, else a code and message.
 */
package com.zensavia.ui.callback;

import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;

public interface PayQueryCallback {
    void onSuccess(QueryOrderResultBean result);

    void onFailed(int code, String msg);
}
