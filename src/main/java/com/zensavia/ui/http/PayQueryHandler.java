/*
 * Polls the pay-query endpoint for one order and reports the outcome through PayQueryCallback. On
 * status "2" it stores the result's report_money in the SDK track config and then calls onSuccess
 * with the whole result. Other statuses re-issue HttpRequestApi.queryPayOrder with attempt + 1
 * after retryDelays[attempt], until attempt 3 fails with -106. A null result fails with -104, and
 * both failures reach callback.onFailed through onError.
 */
package com.zensavia.ui.http;

import android.app.Activity;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.callback.PayQueryCallback;
import com.zensavia.ui.http.listener.BaseHttpListener;
import com.prirarex.request.listener.OnHttpListener;

final class PayQueryHandler extends BaseHttpListener {
    final PayQueryCallback callback;
    /**
     * Values 0 to 2 index retryDelays; the value 3 marks the last query.
     */
    final int attempt;
    final Activity activity;
    final String orderId;
    final OnHttpListener outerListener;


    PayQueryHandler(String url, String postData, OnHttpListener listener, PayQueryCallback callback, int attempt, Activity activity, String orderId, OnHttpListener outerListener) {
        super(url, postData, listener);
        this.callback = callback;
        this.attempt = attempt;
        this.activity = activity;
        this.orderId = orderId;
        this.outerListener = outerListener;
    }

    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);
        QueryOrderResultBean queryOrderInfo = (QueryOrderResultBean) result;
        if (queryOrderInfo != null) {
            if ("2".equals(queryOrderInfo.getStatus())) {
                // Set before onSuccess, so the track config already holds this amount when the
                // callback runs.
                Sdk.getInstance().setTrackConfigInfo("report_money", queryOrderInfo.getReport_money());
                callback.onSuccess(queryOrderInfo);
                SdkLogUtils.i("HttpRequestApi", "payQuery onSuccess");
            } else if (attempt == 3) {
                onError(-106, new Exception("支付失败"));
            } else {
                // From attempt 0 the waits are 1000, 2000, then 3000, so at most four queries run
                // in total.
                int delay = HttpRequestApi.retryDelays[attempt];
                SdkHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestApi.queryPayOrder(activity, orderId, callback, attempt + 1, outerListener);
                    }
                }, delay);
            }
        } else {
            onError(-104, new Exception("数据为空"));
        }

    }

    @Override
    public void onError(int statusCode, Exception e) {
        super.onError(statusCode, e);
        callback.onFailed(statusCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "payQuery onFailed");
    }
}
