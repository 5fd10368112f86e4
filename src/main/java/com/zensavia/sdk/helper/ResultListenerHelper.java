/*
 * Turns SDK outcomes into calls on the game's listeners held by ZensaVia. Each public method logs
 * the event and reads the current listener field. When that listener is non-null, the matching
 * callback is queued on the UI thread through post. Side effects run on the calling thread without
 * waiting for the listener, and they run even when no listener is set. Login success and failure
 * also notify plugin 1 through extend. Pay success also reports a PAY track event.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * Delivers results to the listeners set on ZensaVia, always posted to the UI thread. A listener
 * that is not set is skipped.
 */
public class ResultListenerHelper {

    private static final String LOG_TAG = "ResultListenerHelper";

    /**
     * Lets post call whichever method each listener type has, without one wrapper class per
     * listener interface.
     */
    private interface Call<T> {
        void on(T listener);
    }

    /**
     * The log line is written even when no listener is set. The listener is captured when the
     * helper is called, not when the posted call runs.
     */
    private static <T> void post(String what, T listener, Call<T> call) {
        SdkLogUtils.i(LOG_TAG, what);
        if (listener != null) {
            SdkHandlerUtils.runOnUiThread(() -> call.on(listener));
        }
    }

    private static ZensaVia z() {
        return ZensaVia.getInstance();
    }

    /** 通知用户插件登录结果（显示或隐藏悬浮窗） */
    private static void extend(String value) {
        // Sends the value under the key extendParams to extendMethod of plugin 1; whatever that
        // call returns is dropped.
        z().invokePluginMethod(1, "extendMethod", new CustomData().put("extendParams", value));
    }

    public static void initSuccess() {
        post("initSuccess", z().initListener, l -> l.onSuccess());
    }

    public static void initFail(int code, String msg) {
        post("initFail " + code + " " + msg, z().initListener, l -> l.onFailed(code, msg));
    }

    public static void loginSuccess(UserInfo info) {
        post("loginSuccess", z().loginListener, l -> l.onSuccess(info));
        extend("login_success");
    }

    public static void loginFail(int code, String msg) {
        post("loginFail " + code + " " + msg, z().loginListener, l -> l.onFailed(code, msg));
        extend("login_fail");
    }

    public static void loginCancel() {
        // A cancel reaches only the listener; unlike login success and failure, no extend call is
        // made.
        post("loginCancel", z().loginListener, l -> l.onCancel());
    }

    public static void paySuccess() {
        post("paySuccess", z().payListener, l -> l.onSuccess());
        // Uses the SDK's current activity; if that is null, TrackHelper returns without reporting.
        TrackHelper.track(Sdk.getInstance().getActivity(), TrackHelper.Event.PAY);
    }

    public static void payFail(int code, String msg) {
        post("payFail " + code + " " + msg, z().payListener, l -> l.onFailed(code, msg));
    }

    public static void payCancel() {
        post("payCancel", z().payListener, l -> l.onCancel());
    }

    public static void logoutSuccess() {
        post("logoutSuccess", z().logoutListener, l -> l.onSuccess());
    }

    public static void switchAccountSuccess() {
        post("switchAccountSuccess", z().switchAccountListener, l -> l.onSuccess());
    }

    public static void bindingMobileSuccess() {
        post("bindingMobileSuccess", z().bindingMobileListener, l -> l.onSuccess());
    }

    public static void bindingMobileFail(int code, String msg) {
        post("bindingMobileFail " + code + " " + msg, z().bindingMobileListener, l -> l.onFailed(code, msg));
    }

    public static void submitRoleInfoSuccess() {
        post("submitRoleInfoSuccess", z().submitRoleInfoListener, l -> l.onSuccess());
    }

    public static void submitRoleInfoFail(int code, String msg) {
        post("submitRoleInfoFail " + code + " " + msg, z().submitRoleInfoListener, l -> l.onFailed(code, msg));
    }
}
