/*
 * A payment plugin that the host drives by method name through isSupportMethod and invokeMethod,
 * using the same reflection scheme as the other plugins. Payment takes two steps. pay checks the
 * PayParams and forwards the payload to the host's channelPayOrder. channelPay, once it has
 * order_json_data, runs BDSDKManager.pay on the UI thread.
 */
package com.zensavia.plugin;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.impl.IPayPlugin;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.lang.reflect.Method;

/**
 * Title：百度渠道支付通道<br>
 */
public class BDSDKPayPlugin implements IPayPlugin {

    public static final String LOG_TAG = "BDSDKPayPlugin";

    public BDSDKPayPlugin() {
        SdkLogUtils.i(LOG_TAG, "init invoked");
    }

    /**
     * 普通支付，请求生成订单
     *
     * @param customData
     */
    public void pay(final CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "pay invoked");

        // A null payload, or one without the payParams key, fails at once with -107 and the
        // parameter-error message, and nothing is forwarded.
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(LOG_TAG, "pay customData == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }

        final PayParams payParams = (PayParams) customData.get("payParams");

        // The key can be present with a null value, so the value is checked on its own.
        if (payParams == null) {
            SdkLogUtils.i(LOG_TAG, "pay payParams == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }

        // The payload gains channel_json_data before it is logged in full and sent to
        // channelPayOrder.
        customData.put("channel_json_data", "");
        SdkLogUtils.i(LOG_TAG, "pay：" + customData.toJSONString());

        ZensaVia.getInstance().invokePluginMethod(0, "channelPayOrder", customData);
    }

    /**
     * 渠道支付
     *
     * @param customData
     */
    public void channelPay(final CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "channelPay invoked");

        // Only the presence of order_json_data is checked here. Bad contents show up later in
        // BDSDKManager.pay as payFail -107.
        if (customData == null || !customData.contains("order_json_data")) {
            SdkLogUtils.i(LOG_TAG, "channelPay order_json_data == null");
            ResultListenerHelper.payFail(-107, "参数错误");
            return;
        }

        SdkLogUtils.i(LOG_TAG, "channelPay：" + customData.toJSONString());

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDSDKManager.getInstance().pay(customData);
            }
        });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        SdkLogUtils.i(LOG_TAG, "isSupportMethod " + methodName);
        // Matching is by name only, over all public methods including inherited ones.
        Method[] methods = this.getClass().getMethods();
        boolean find = false;
        for (Method m : methods) {
            if (m.getName().equals(methodName)) {
                find = true;
                break;
            }
        }
        return find;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        SdkLogUtils.i(LOG_TAG, "invokeMethod " + methodName);

        Object obj = null;
        try {
            Method method = this.getClass().getMethod(methodName, CustomData.class);
            obj = method.invoke(this, customData);
        } catch (Exception e) {
            // A missing method, or an exception thrown inside the invoked method, is logged, and
            // null is returned.
            SdkLogUtils.printStackTrace(e);
        }
        return obj;
    }

}
