/*
 * The game's entry point for init, login, logout, account switch, payment, role submission, phone
 * binding, exit and activity lifecycle. init stores the activity in the Sdk singleton, sets the
 * shared HTTP config with the SDK's response handler, loads the developer config and fills a map
 * from plugin type to IPlugin. Type 0 is the built-in DkSdkPlugin; types 1 to 3 are created by
 * reflection from class names in that config. Later calls look up a plugin by type and call a
 * method by name only if the plugin reports support for it. Lifecycle calls go to the channel's
 * DkActivityCallback when one is set.
 */
package com.zensavia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;


import com.prirarex.request.HttpConfig;
import com.prirarex.request.OkHttpRequest;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.DkSdkPlugin;
import com.zensavia.ui.activity.DkBindingMobileActivity;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.callback.BindingStatusCallback;
import com.zensavia.ui.callback.StartupCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.listener.SdkRequestHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏 SDK 入口。插件类型：0 SDK 自身，1 用户，2 支付，3 游戏。
 */
public class ZensaVia {

    public static final String LOG_TAG = "ZensaVia";
    /** 登出类型：2 切换账号 */
    public static final int SWITCH_ACCOUNT_TYPE = 2;
    /** 渠道 SDK 初始化失败 */
    public static final int CODE_INIT_FAIL = -101;
    /** Developer-info keys of the plugin classes for types 1..3. */
    private static final String[] PLUGIN_KEYS = {null, "DK_USER_PLUGIN", "DK_PAY_PLUGIN", "DK_GAME_PLUGIN"};

    private static final ZensaVia INSTANCE = new ZensaVia();

    public InitListener initListener;
    public LoginListener loginListener;
    public PayListener payListener;
    public LogoutListener logoutListener;
    public SwitchAccountListener switchAccountListener;
    public BindingMobileListener bindingMobileListener;
    public SubmitRoleInfoListener submitRoleInfoListener;

    /**
     * Maps plugin type to instance. It is empty before init, so every plugin call returns null
     * until then.
     */
    private final Map<Integer, IPlugin> plugins = new HashMap<>();

    /**
     * Lets each lifecycle method hand one DkActivityCallback call, as a lambda or method
     * reference, to callback().
     */
    private interface Call {
        void on(DkActivityCallback callback);
    }

    public static ZensaVia getInstance() {
        return INSTANCE;
    }

    public void setInitListener(InitListener l) { initListener = l; }
    public void setLoginListener(LoginListener l) { loginListener = l; }
    public void setPayListener(PayListener l) { payListener = l; }
    public void setLogoutListener(LogoutListener l) { logoutListener = l; }
    public void setSwitchAccountListener(SwitchAccountListener l) { switchAccountListener = l; }
    public void setBindingMobileListener(BindingMobileListener l) { bindingMobileListener = l; }
    public void setSubmitRoleInfoListener(SubmitRoleInfoListener l) { submitRoleInfoListener = l; }

    /**
     * Remembers the activity, sets up HTTP, creates the configured plugins and reports startup.
     * InitListener fails when a channel SDK recorded init state 2 or the startup report fails.
     */
    public void init(Activity activity) {
        SdkLogUtils.i(LOG_TAG, "init " + activity);
        Sdk sdk = Sdk.getInstance();
        // getActivity reads the activity back from Sdk, so the later calls that use it depend on
        // this having run.
        sdk.setActivity(activity);
        // Also fills SdkConstants (app id, base URL, channels). It is null when the config asset
        // is missing or not JSON, and the plugin loop then skips types 1 to 3.
        CustomData info = sdk.getDeveloperInfo(activity);
        // Replaces any config set earlier and installs SdkRequestHandler as the response handler
        // for later requests.
        OkHttpRequest.getInstance().init(new HttpConfig(activity.getApplicationContext()).setRequestHandler(new SdkRequestHandler()));
        String eid = CommonHelper.readEid(activity);
        // Only a non-empty stored value overrides SdkConstants.eid.
        if (!TextUtils.isEmpty(eid)) {
            SdkConstants.eid = eid;
        }
        // Checked before any plugin is built, so a channel SDK that recorded state 2 through
        // Sdk.addInitSdk ends init with -101 and no startup report.
        if (sdk.isInitFailed()) {
            ResultListenerHelper.initFail(CODE_INIT_FAIL, "渠道SDK初始化失败");
            return;
        }
        // Cleared only after the failure check, so a re-init that stops at -101 keeps the plugins
        // of the previous run.
        plugins.clear();
        plugins.put(0, new DkSdkPlugin());
        // Types 1 to 3 index PLUGIN_KEYS, whose slot 0 is null because type 0 is fixed. A missing
        // config or an empty key skips that type.
        for (int type = 1; type < PLUGIN_KEYS.length; type++) {
            String cls = info == null ? null : info.getString(PLUGIN_KEYS[type]);
            if (TextUtils.isEmpty(cls)) {
                continue;
            }
            try {
                // Needs an accessible no-argument constructor. A missing class, a
                // ClassCastException or a throwing constructor is logged, and that type stays
                // absent without failing init.
                plugins.put(type, (IPlugin) Class.forName(cls).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        // Init success is signalled only from this report's success callback; its failure code and
        // message pass straight to initFail.
        HttpRequestApi.submitStartup(activity, new StartupCallback() {
            @Override
            public void onStartupSuccess(StartupResultBean result) {
                // Empty strings from the server are stored as null.
                SdkConstants.upgradeInfo = TextUtils.isEmpty(result.getUpgrade()) ? null : result.getUpgrade();
                SdkConstants.noticeInfo = TextUtils.isEmpty(result.getNotice()) ? null : result.getNotice();
                // Persists INIT_FLAG as 1 before success is signalled.
                SpHelper.putInteger(SpHelper.Key.INIT_FLAG, 1);
                ResultListenerHelper.initSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                ResultListenerHelper.initFail(code, msg);
            }
        }, null);
    }

    public Activity getActivity() {
        return Sdk.getInstance().getActivity();
    }

    /** The plugin of this type when it supports the method, else null. */
    private IPlugin plugin(int type, String methodName) {
        IPlugin p = plugins.get(type);
        // A missing plugin and an undeclared method both give null here, so callers cannot tell
        // them apart.
        return p != null && p.isSupportMethod(methodName) ? p : null;
    }

    /** Calls the plugin's method when the plugin exists and supports it; null otherwise. */
    public Object invokePluginMethod(int type, String methodName, CustomData data) {
        IPlugin p = plugin(type, methodName);
        SdkLogUtils.i(LOG_TAG, "invokePluginMethod " + type + " " + methodName + (p == null ? " not supported" : ""));
        return p == null ? null : p.invokeMethod(methodName, data);
    }

    public void login() {
        // Type 1 is the user plugin. With none configured, this method calls nothing.
        invokePluginMethod(1, "login", new CustomData());
    }

    public void logout() {
        invokePluginMethod(1, "logout", new CustomData());
        // Runs whether or not a user plugin handled logout.
        DkDefault.logout();
    }

    public void switchAccount() {
        invokePluginMethod(1, "switchAccount", new CustomData());
        // The server logout with type 2 is sent even when no user plugin supports switchAccount.
        // On success it calls ResultListenerHelper.switchAccountSuccess.
        HttpRequestApi.logout(getActivity(), SWITCH_ACCOUNT_TYPE, ResultListenerHelper::switchAccountSuccess, null);
    }

    /** Null payParams ends in the pay plugin's -107. */
    public void pay(PayParams payParams) {
        // Type 2 is the pay plugin; the PayParams object is passed as is under the key payParams.
        invokePluginMethod(2, "pay", new CustomData().put("payParams", payParams));
    }

    public void submitRoleInfo(RoleInfoParams roleInfo) {
        // Role info goes to the user plugin (type 1), not to the game plugin.
        invokePluginMethod(1, "submitRoleInfo", new CustomData().put("roleInfoParams", roleInfo));
    }

    /** 打开绑定手机页面，结果交给 BindingMobileListener */
    public void bindingMobile() {
        Activity a = getActivity();
        // Requires init first; with no stored activity, a is null and this line throws.
        a.startActivity(new Intent(a, DkBindingMobileActivity.class));
    }

    /** 查询绑定状态：已绑定 → BindingMobileListener.onSuccess，否则 onFailed */
    public void isBindingMobile() {
        HttpRequestApi.getBindingMobileStatus(getActivity(), new BindingStatusCallback() {
            @Override
            public void onBindingStatusSuccess() {
                ResultListenerHelper.bindingMobileSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                ResultListenerHelper.bindingMobileFail(code, msg);
            }
        }, null);
    }

    /** The game plugin's exit flow; without one the process ends at once. */
    public void exitGame() {
        // Checked through plugin(), so a game plugin without exitGame also leads to killApp
        // instead of a call that does nothing.
        if (plugin(3, "exitGame") == null) {
            Sdk.getInstance().killApp();
        } else {
            invokePluginMethod(3, "exitGame", new CustomData());
        }
    }

    private void callback(Call call) {
        // Lifecycle forwarding does nothing until a channel sets a callback through
        // Sdk.setActivityCallback.
        DkActivityCallback c = Sdk.getInstance().getActivityCallback();
        if (c != null) {
            call.on(c);
        }
    }

    public void onStart() { callback(DkActivityCallback::onStart); }
    public void onRestart() { callback(DkActivityCallback::onRestart); }
    public void onStop() { callback(DkActivityCallback::onStop); }
    public void onDestroy() { callback(DkActivityCallback::onDestroy); }
    public void onBackPressed() { callback(DkActivityCallback::onBackPressed); }
    public void onNewIntent(Intent intent) { callback(c -> c.onNewIntent(intent)); }
    public void onConfigurationChanged(Configuration config) { callback(c -> c.onConfigurationChanged(config)); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback(c -> c.onActivityResult(requestCode, resultCode, data));
    }

    /** Also reports online ("1") when logged in and the server asked for it (online == 1). */
    public void onResume() {
        callback(DkActivityCallback::onResume);
        // Sent on every resume after the callback runs; this method checks neither login state nor
        // the online flag.
        HttpRequestApi.reportUserOnline(getActivity(), "1");
    }

    /** Also reports offline ("0") under the same rule as onResume. */
    public void onPause() {
        callback(DkActivityCallback::onPause);
        HttpRequestApi.reportUserOnline(getActivity(), "0");
    }
}
