/*
 * Polls the channel pay-query endpoint for one order and turns each reply into a
 * ChannelQueryCallback outcome. A status of "2" ends polling with onPaySuccess. Any other status
 * schedules HttpRequestApi.queryChannelPayOrder again with attempt + 1 after a wait from
 * HttpRequestApi.retryDelays, and at attempt 3 it fails with -106. Every failure, an empty result
 * (-104) included, goes through onError to callback.onFailed.
 */
package com.zensavia.ui.http;

import android.app.Activity;

import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.callback.ChannelQueryCallback;
import com.zensavia.ui.http.listener.BaseHttpListener;
import com.prirarex.request.listener.OnHttpListener;

final class ChannelPayQueryHandler extends BaseHttpListener {

    final ChannelQueryCallback callback;
    /**
     * Values 0 to 2 index retryDelays; the value 3 marks the last query.
     */
    final int attempt;
    final Activity activity;
    final String orderId;
    final OnHttpListener outerListener;


    ChannelPayQueryHandler(String url, String postData, OnHttpListener listener, ChannelQueryCallback callback, int attempt, Activity activity, String orderId, OnHttpListener outerListener) {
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
        ChannelBaseResultBean channelPayQueryInfo = (ChannelBaseResultBean) result;
        if (channelPayQueryInfo != null) {
            if ("2".equals(channelPayQueryInfo.getStatus())) {
                callback.onPaySuccess();
                SdkLogUtils.i("HttpRequestApi", "channelPayQuery onSuccess");
            } else if (attempt == 3) {
                onError(-106, new Exception("支付失败"));
            } else {
                // Starting at attempt 0, non-"2" replies wait 1000, 2000 and 3000 before attempts
                // 1, 2 and 3, so at most four queries run.
                int delay = HttpRequestApi.retryDelays[attempt];
                SdkHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestApi.queryChannelPayOrder(activity, orderId, callback, attempt + 1, outerListener);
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
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery onFailed");
    }
}
