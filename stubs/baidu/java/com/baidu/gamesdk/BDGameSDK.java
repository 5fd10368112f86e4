// Stand-in for the Baidu game SDK entry point com.baidu.gamesdk.BDGameSDK: local state, answers on the main looper.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;
import java.util.function.Consumer;

public class BDGameSDK {
    /** 测试钩子: public so tests can steer and read the stand-in */
    public static Application application;
    /** Result of the next login only: 0 success, -20 cancel, other failure. */
    public static int nextLoginCode = 0;
    /** Result of the next pay only: unpaid (-31) unless set to 0 (paid), -30 (cancel) or another code. */
    public static int nextPayCode = -31;
    /** Called when pay answers paid: the channel server's notification. */
    public static Consumer<PayOrderInfo> payNotifier;
    public static IResponse<Void> sessionInvalidListener, changeAccountListener;
    public static IResponse<Long> antiAddictionListener;
    public static boolean floatViewShown;
    public static String lastUserData;
    public static int forceCloseCount, resumeCount, pauseCount, updateQueryCount;

    /** Signed-in Baidu account (null = signed out). */
    public static String uid, token;
    private static int users;

    private static <T> void answer(IResponse<T> r, int code, String desc, T data) {
        new Handler(Looper.getMainLooper()).post(() -> r.onResponse(code, desc, data));
    }

    public static void initApplication(Application app) {
        application = app;
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        if (application == null) {
            answer(response, -1, "未调用initApplication", null);
        } else if (setting.appId <= 0 || setting.appKey == null || setting.appKey.isEmpty()) {
            answer(response, -2, "AppID或AppKey未设置", null);
        } else {
            answer(response, 0, "初始化成功", null);
        }
    }

    /**
     * Opens no login page, unlike the Baidu SDK. The queued nextLoginCode alone decides the
     * answer, and a success makes up a uid and a random token.
     */
    public static void login(IResponse<Void> response) {
        int code = nextLoginCode;
        nextLoginCode = 0;
        if (code == 0) {
            uid = String.valueOf(10000 + ++users);
            token = UUID.randomUUID().toString();
        }
        answer(response, code, code == 0 ? "登录成功" : code == -20 ? "取消登录" : "登录失败", null);
    }

    public static boolean isLogined() { return uid != null; }
    public static String getLoginUid() { return uid; }
    public static String getLoginAccessToken() { return token; }

    /**
     * Shows no payment screen, unlike the Baidu SDK. The queued nextPayCode alone decides the
     * answer.
     */
    public static void pay(Activity activity, PayOrderInfo info, String notifyUrl, IResponse<PayOrderInfo> response) {
        int code = nextPayCode;
        nextPayCode = -31;
        if (code == 0 && payNotifier != null) {
            payNotifier.accept(info);
        }
        answer(response, code, code == 0 ? "支付成功" : code == -30 ? "取消支付" : code == -31 ? "未支付" : "支付结果未知", info);
    }

    public static void setSessionInvalidListener(IResponse<Void> l) { sessionInvalidListener = l; }
    public static void setSuspendWindowChangeAccountListener(Activity a, IResponse<Void> l) { changeAccountListener = l; }
    public static void setAntiAddictionListener(IResponse<Long> l) { antiAddictionListener = l; }
    public static void forceCloseDialog(Activity a) { forceCloseCount++; }
    /**
     * Only sets floatViewShown. No window appears, unlike the Baidu SDK, which shows its floating
     * toolbar.
     */
    public static void showFloatView(Activity a) { floatViewShown = true; }
    public static void closeFloatView(Activity a) { floatViewShown = false; }
    public static void reportUserData(String json) { lastUserData = json; }
    public static void queryGameUpdateInfo(Activity a) { updateQueryCount++; }
    public static void onResume(Activity a) { resumeCount++; }
    public static void onPause(Activity a) { pauseCount++; }

    public static void gameExit(Activity activity, OnGameExitListener l) {
        new Handler(Looper.getMainLooper()).post(l::onGameExit);
    }
}
