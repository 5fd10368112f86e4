/*
 * A single shared manager that wraps BDGameSDK for the plugins. Startup runs checkConstants and
 * then initApplication. BDSDKUserPlugin's constructor later posts init, which forwards resume and
 * pause to BDGameSDK and registers listeners for account switch, session loss and anti-addiction.
 * Login goes from checkLogin to login to channelLoginVerifyResult, which passes uid and token to
 * the host plugin method channelLogin. sdkLoginSuccess and sdkLoginFail are reached from
 * BDSDKUserPlugin.extendMethod. Payments enter pay from BDSDKPayPlugin.channelPay and end in
 * channelPayQuery or a pay callback.
 */
package com.zensavia.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.zensavia.bdsdk.BDSDKLoginActivity;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkLogUtils;

import org.json.JSONObject;

/**
 * 
 * Title：百度渠道管理通道<br>
 */
public class BDSDKManager {

    public static final String LOG_TAG = "BDSDKManager";

    /**
     * getInstance creates this on its first call. The constructor is private, so every caller
     * shares this one object.
     */
    private static BDSDKManager instance = null;

    private BDSDKManager() {
    }

    public static BDSDKManager getInstance() {
        if (instance == null) {
            instance = new BDSDKManager();
        }
        return instance;
    }

    /**
     * Each of the three keys is copied only when the developer info contains it. A null info, or a
     * missing key, leaves the current value in BDSDKConstants. Both startup classes call this
     * before initApplication.
     */
    public void checkConstants(Application application) {

        CustomData dInfo = Sdk.getInstance().getDeveloperInfo(application);

        if (dInfo != null) {
            if (dInfo.contains("BDSDK_APP_ID")) {
                BDSDKConstants.BDSDK_APP_ID = dInfo.getInteger("BDSDK_APP_ID");
            }

            if (dInfo.contains("BDSDK_APP_KEY")) {
                BDSDKConstants.BDSDK_APP_KEY = dInfo.getString("BDSDK_APP_KEY");
            }

            if (dInfo.contains("BDSDK_ORIENTATION")) {
                BDSDKConstants.BDSDK_ORIENTATION = dInfo.getInteger("BDSDK_ORIENTATION");
            }
        }

        // This runs even when nothing was overwritten, so the log always shows the values now in
        // effect.
        BDSDKConstants.paramsToString(LOG_TAG);
    }

    public void initApplication(Application application) {
        Log.i(LOG_TAG, "initApplication invoked");

        // Both startup classes call this right after checkConstants, with the same Application.
        BDGameSDK.initApplication(application);
    }

    /**
     * 初始化
     */
    public void init() {

        // BDSDKUserPlugin's constructor calls this on the UI thread. It only registers callbacks
        // and starts no login itself.
        SdkLogUtils.i(LOG_TAG, "init invoked");

        // 设置activity的生命周期回调
        Sdk.getInstance().setActivityCallback(new DkActivityCallback() {

            // Only resume and pause are forwarded to BDGameSDK. Every other lifecycle method is
            // left empty.
            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
                // The activity is fetched each time the event fires, not captured at registration,
                // so the call always gets the activity that Sdk reports at that moment.
                BDGameSDK.onResume(Sdk.getInstance().getActivity());
            }

            @Override
            public void onPause() {
                BDGameSDK.onPause(Sdk.getInstance().getActivity());
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode,
                                         Intent data) {
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
            }

        });

        // 切换账号监听
        BDGameSDK.setSuspendWindowChangeAccountListener(Sdk.getInstance()
                .getActivity(), new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // The log messages mark 0 as success and -20 as cancel. Both 0 and any unlisted
                // code end the host session through DkDefault.logout, but only when Sdk reports a
                // login. -20 is only logged.
                switch (resultCode) {
                    case 0:
                        SdkLogUtils.i(LOG_TAG, "switchLogin success");
                        if(Sdk.getInstance().isLogin()){
                            SdkLogUtils.i(LOG_TAG, "switchLogin success to logout");
                            DkDefault.logout();
                        }
                        break;

                    case -20:
                        SdkLogUtils.i(LOG_TAG, "switchLogin cancel");
                        break;

                    default:
                        SdkLogUtils.i(LOG_TAG, "switchLogin fail");
                        if(Sdk.getInstance().isLogin()){
                            SdkLogUtils.i(LOG_TAG, "switchLogin fail to logout");
                            DkDefault.logout();
                        }
                        break;
                }
            }
        });

        // 设置退出登录监听 session失效
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {

                // Only resultCode 0 is acted on. The logout is skipped when Sdk reports no login.
                if (resultCode == 0) {
                    SdkLogUtils.i(LOG_TAG, "session invalid");

                    if(Sdk.getInstance().isLogin()){
                        SdkLogUtils.i(LOG_TAG, "session invalid to logout");
                        DkDefault.logout();
                    }
                }
            }

        });

        // 设置防沉迷监听
        BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Long extraData) {
                SdkLogUtils.i(LOG_TAG, "antiAddictionListener onResponse");

                // resultCode and extraData are ignored. forceCloseDialog runs whenever Sdk reports
                // a login, and nothing happens otherwise.
                if(Sdk.getInstance().isLogin()){
                    BDGameSDK.forceCloseDialog(Sdk.getInstance().getActivity());
                }
            }
        });

    }

    /**
     * 检测是否已经登录
     */
    public void checkLogin() {

        SdkLogUtils.i(LOG_TAG, "checkLogin invoked");
        // If BDGameSDK already holds a login, it goes straight to login(null), with no activity to
        // finish. Otherwise BDSDKLoginActivity is opened.
        if (BDGameSDK.isLogined()) {
            SdkLogUtils.i(LOG_TAG, "checkLogin isLogined");
            login(null);
        } else {
            SdkLogUtils.i(LOG_TAG, "checkLogin not isLogined");
            BDSDKLoginActivity.openActivity(Sdk.getInstance().getActivity());
        }

    }

    /**
     * 登录
     */
    public void login(final Activity activity) {

        // activity is null on the checkLogin path. When it is given, it is finished as soon as any
        // response arrives, before resultCode is examined.
        SdkLogUtils.i(LOG_TAG, "login invoked：" + activity);
        BDGameSDK.login(new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {

                if (activity != null) {
                    activity.finish();
                }

                // 0 is handled as success and -20 as cancel. Any other code is reported through
                // loginFail with CODE_ERROR_EXCEPTION and BDGameSDK's description.
                switch (resultCode) {
                    case 0: {

                        SdkLogUtils.i(LOG_TAG, "login success");

                        // 登录成功，发送登录验证
                        String uid = BDGameSDK.getLoginUid();
                        String accessToken = BDGameSDK.getLoginAccessToken();

                        // A BDGameSDK success does not call a success listener here. The uid and
                        // token go to the host's channelLogin instead, and the result comes from
                        // there.
                        channelLoginVerifyResult(uid, accessToken);
                        break;
                    }
                    case -20:

                        SdkLogUtils.i(LOG_TAG, "login cancel");
                        ResultListenerHelper.loginCancel();
                        break;

                    default:

                        SdkLogUtils.i(LOG_TAG, "login fail");
                        ResultListenerHelper.loginFail(
                                BDSDKConstants.CODE_ERROR_EXCEPTION, resultDesc);
                        break;
                }
            }
        });
    }

    /**
     * 登录验证
     */
    public void channelLoginVerifyResult(String openid, String access_token) {

        SdkLogUtils.i(LOG_TAG, "channelLoginVerifyResult invoked");
        try {

            // The channelLogin payload carries the BDGameSDK uid as openid, its access token,
            // SDK_NAME_BD as userfrom, and expires_date 0.
            CustomData customData = new CustomData();
            customData.put("openid", openid);
            customData.put("access_token", access_token);
            customData.put("userfrom", BDSDKConstants.SDK_NAME_BD);
            customData.put("expires_date", 0);

            // access_token 不输出到日志
            SdkLogUtils.i(LOG_TAG, "channelLoginVerifyResult：" + openid);

            // An exception thrown while building or sending this payload turns into loginFail with
            // CODE_ERROR_EXCEPTION and the exception's message.
            ZensaVia.getInstance().invokePluginMethod(0, "channelLogin",
                    customData);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            ResultListenerHelper.loginFail(
                    BDSDKConstants.CODE_ERROR_EXCEPTION, e.getMessage());
        }

    }

    /**
     * 注销账号
     */
    public void logout() {

        // Only logs. Both logout and switchAccount in BDSDKUserPlugin end here, without any
        // BDGameSDK call.
        SdkLogUtils.i(LOG_TAG, "logout invoked");
    }

    /**
     * 提交角色信息
     */
    public void submitRoleInfo(RoleInfoParams roleInfoParams) {

        SdkLogUtils.i(LOG_TAG, "submitRoleInfo invoked");
        try {
            // nick, server and level come from roleInfoParams. role, region and power are fixed
            // values, whatever the player.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nick", roleInfoParams.getRoleName());
            jsonObject.put("server", roleInfoParams.getServerId());
            jsonObject.put("level", roleInfoParams.getRoleLevel());
            jsonObject.put("role", "role");
            jsonObject.put("region", "region");
            jsonObject.put("power", 1);
            BDGameSDK.reportUserData(jsonObject.toString());

            // This runs only if the report above did not throw. An exception skips it and is only
            // logged, with no failure callback.
            DkDefault.submitRoleInfo(roleInfoParams);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 支付
     */
    public void pay(final CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "pay invoked");
        try {
            // Every order field comes from customData. order_id is at the top level, and the rest
            // is read from the JSON object under order_json_data.
            PayOrderInfo payOrderInfo = new PayOrderInfo();
            String cpOrderSerial = customData.getString("order_id");

            String productName = customData.getJSONObject("order_json_data").optString("productName");

            // totalPrice and ratio arrive as strings and are parsed. For example, "600" passes 600
            // to setTotalPriceCent. A missing or non-numeric value makes parseLong or parseInt
            // throw, and the catch below then reports payFail -107.
            long totalPrice = Long.parseLong(customData.getJSONObject("order_json_data").optString("totalPrice"));
            int ratio = Integer.parseInt(customData.getJSONObject("order_json_data").optString("ratio"));

            String extInfo = customData.getJSONObject("order_json_data").optString("extInfo");

            // 当前登录的百度uid
            String cpUid = BDGameSDK.getLoginUid();

            payOrderInfo.setCooperatorOrderSerial(cpOrderSerial);
            payOrderInfo.setProductName(productName);
            payOrderInfo.setTotalPriceCent(totalPrice);
            payOrderInfo.setRatio(ratio);
            payOrderInfo.setExtInfo(extInfo);
            payOrderInfo.setCpUid(cpUid);

            BDGameSDK.pay(Sdk.getInstance().getActivity(), payOrderInfo, null, new IResponse<PayOrderInfo>() {
                        public void onResponse(int resultCode, String resultDesc,
                                               PayOrderInfo response) {
                            // response may be null. The query payload then has no order_id.
                            String result = "";

                            CustomData cusData = new CustomData();

                            if(response != null) {
                                cusData.put("order_id", response.getCooperatorOrderSerial());
                            }

                            // Both 0 and any unlisted code lead to channelPayQuery, not to a
                            // direct success callback. Going by its messages, -30 is cancel,
                            // reported through payCancel, and -31 is failure, reported through
                            // payFail with CODE_ERROR_EXCEPTION.
                            switch (resultCode) {
                                case 0:

                                    result = "支付成功:" + resultDesc;
                                    ZensaVia.getInstance().invokePluginMethod(0, "channelPayQuery", cusData);
                                    break;

                                case -30:
                                    result = "取消支付";
                                    ResultListenerHelper.payCancel();
                                    break;

                                case -31:
                                    result = "支付失败：" + resultDesc;
                                    ResultListenerHelper.payFail(
                                            BDSDKConstants.CODE_ERROR_EXCEPTION, resultDesc);
                                    break;

                                default:
                                    result = "订单已经提交，支付结果未知";
                                    ZensaVia.getInstance().invokePluginMethod(0, "channelPayQuery", cusData);
                                    break;
                            }

                            SdkLogUtils.i(LOG_TAG, "pay onResponse：" + result);
                        }
                    }
            );
        } catch (Exception e) {
            // Any exception while building or submitting the order, such as an unparsable price,
            // reports payFail -107 with the parameter-error message.
            SdkLogUtils.printStackTrace(e);
            ResultListenerHelper.payFail(
                    -107,
            "参数错误");
        }
    }
    
    /**
     * sdk登录成功
     */
    public void sdkLoginSuccess() {

        // Reached when extendMethod gets login_success. It shows the float view that sdkLoginFail
        // closes, then asks BDGameSDK to check for updates, both on the current Sdk activity.
        SdkLogUtils.i(LOG_TAG, "sdkLoginSuccess invoked");

        // 显示悬浮窗
        BDGameSDK.showFloatView(Sdk.getInstance().getActivity());

        //检查游戏更新信息
        BDGameSDK.queryGameUpdateInfo(Sdk.getInstance().getActivity());
    }

    /**
     * sdk登录失败
     */
    public void sdkLoginFail() {

        // Reached when extendMethod gets login_fail.
        SdkLogUtils.i(LOG_TAG, "sdkLoginFail invoked");

        // 隐藏悬浮窗口
        BDGameSDK.closeFloatView(Sdk.getInstance().getActivity());
    }

    /**
     * 退出游戏
     */
    public void exitGame() {

        SdkLogUtils.i(LOG_TAG, "exitGame invoked");

        // The process is killed only inside the onGameExit callback, not when gameExit returns.
        BDGameSDK.gameExit(Sdk.getInstance().getActivity(),
                new OnGameExitListener() {
                    @Override
                    public void onGameExit() {

                        SdkLogUtils.i(LOG_TAG, "onGameExit");

                        // 结束当前进程
                        Sdk.getInstance().killApp();
                    }
                });
    }

}
