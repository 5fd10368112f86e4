/*
 * Plugin whose public methods each take one CustomData and are reached by name through
 * isSupportMethod and invokeMethod. Each channel method starts an HttpRequestApi call with the
 * current SDK activity and turns its callbacks into ResultListenerHelper results. A successfully
 * created order is not reported to the game; it is handed to plugin 2's channelPay instead.
 * channelPayQuery is the step here that reports paySuccess.
 */
package com.zensavia.ui;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.callback.ChannelPayCallback;
import com.zensavia.ui.callback.ChannelQueryCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.http.HttpRequestApi;

/**
 * 插件类型 0：游戏 SDK 自身，渠道登录、下单、订单查询走 SDK 服务器
 */
public class DkSdkPlugin implements IPlugin {

    public static final String LOG_TAG = "DkSdkPlugin";
    /** 服务器要求切换支付方式，本 SDK 没有其他支付方式 */
    public static final int CODE_SWITCH_PAY = -109;

    /** Channel login at the server; success goes through dealLoginSuccess to the LoginListener. */
    public void channelLogin(final CustomData customData) {
        // customData is sent as it is. Its userfrom entry is read again on success; the username
        // and password from the callback are not used.
        HttpRequestApi.submitChannelLogin(Sdk.getInstance().getActivity(), customData, new LoginCallback() {
            @Override
            public void onSuccess(String username, String password, LoginResultBean result) {
                HttpRequestApi.dealLoginSuccess(customData.getString("userfrom"), result);
            }

            @Override
            public void onFailed(int code, String msg) {
                ResultListenerHelper.loginFail(code, msg);
            }
        }, null);
    }

    /** Creates the server order from payParams, then hands it to the pay plugin's channelPay. */
    public void channelPayOrder(CustomData customData) {
        // A null payParams throws at the first getter, and a value of another type throws
        // ClassCastException, both before any request is sent.
        PayParams p = (PayParams) customData.get("payParams");
        ChannelOrderPayRequestBean bean = new ChannelOrderPayRequestBean();
        bean.setCp_order_id(p.getOrderId());
        bean.setProduct_price(p.getPrice());
        bean.setProduct_count(p.getCount());
        bean.setProduct_id(p.getProductId());
        bean.setProduct_name(p.getProductName());
        bean.setProduct_desc(p.getProductDesc());
        bean.setExchange_rate(p.getExchangeRate());
        bean.setCurrency_name(p.getCurrencyName());
        bean.setExt(p.getExtension());
        // Without role info the four role fields stay null. Party, level and VIP are never sent
        // with an order.
        RoleInfoParams role = p.getRoleInfo();
        if (role != null) {
            bean.setServer_id(role.getServerId());
            bean.setServer_name(role.getServerName());
            bean.setRole_id(role.getRoleId());
            bean.setRole_name(role.getRoleName());
        }
        bean.setChannel_json_data(customData.getString("channel_json_data"));
        HttpRequestApi.submitChannelPayOrder(Sdk.getInstance().getActivity(), customData, bean, new ChannelPayCallback() {
            @Override
            public void onSwitchPay() {
                // No other pay method is tried; the order ends as payFail with code -109.
                ResultListenerHelper.payFail(CODE_SWITCH_PAY, "暂不支持切换支付方式");
            }

            @Override
            public void onSuccess(CustomData data) {
                // The callback's data, not the original customData, goes to plugin 2. PayListener
                // hears nothing from this step on success.
                ZensaVia.getInstance().invokePluginMethod(2, "channelPay", data);
            }

            @Override
            public void onFailed(int code, String msg) {
                ResultListenerHelper.payFail(code, msg);
            }
        }, null);
    }

    /** Polls the server until the order is paid (PayListener success) or the polls end (failure). */
    public void channelPayQuery(CustomData customData) {
        HttpRequestApi.queryChannelPayOrder(Sdk.getInstance().getActivity(), customData.getString("order_id"), new ChannelQueryCallback() {
            @Override
            public void onPaySuccess() {
                ResultListenerHelper.paySuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                ResultListenerHelper.payFail(code, msg);
            }
        }, 0, null);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        try {
            // getMethod finds public methods, inherited ones included, whose single parameter is
            // exactly CustomData. So channelPayQuery gives true, while isSupportMethod itself,
            // which takes a String, gives false.
            getClass().getMethod(methodName, CustomData.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Exceptions are logged and answer null. */
    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        SdkLogUtils.i(LOG_TAG, "invokeMethod " + methodName);
        try {
            // The channel methods return void, so invoke answers null for them too; a null result
            // does not tell success from failure. Exceptions thrown inside the target arrive
            // wrapped in InvocationTargetException and are caught below.
            return getClass().getMethod(methodName, CustomData.class).invoke(this, customData);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }
}
