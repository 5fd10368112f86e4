package com.zensavia.ui.callback;

import com.zensavia.sdk.core.model.CustomData;

public interface ChannelPayCallback {
    /** 服务器要求切换支付方式 */
    void onSwitchPay();

    /** 订单已创建，customData 带 order_id 和 order_json_data */
    void onSuccess(CustomData customData);

    void onFailed(int code, String msg);
}
