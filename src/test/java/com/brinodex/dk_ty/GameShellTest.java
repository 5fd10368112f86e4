/*
 * Exercises MainActivity's JavaScript bridge end to end. Each test launches the game through
 * AppHarness, calls methods on the androidApp object as the page would, then idles the main looper
 * until a javascript: callback URL loads, a toast appears or an activity starts. Static fields on
 * BDGameSDK and SdkConstants steer outcomes and record what was passed on, so reset runs before
 * every test. The helpers below open the Baidu login screen, log in directly, and read the
 * platform value from the page URL.
 */
package com.brinodex.dk_ty;

import static com.brinodex.dk_ty.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.baidu.gamesdk.BDGameSDK;
import com.zensavia.bdsdk.BDSDKLoginActivity;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkBindingMobileActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.helper.LoginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The page's calls on androidApp, against the server and Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    @Before
    public void setUp() {
        // These static values persist between tests, so login, notices, BDGameSDK hooks and
        // killed-process records are cleared first.
        reset();
    }

    private static View view(Activity a, String id) {
        return a.findViewById(ResourcesUtils.getIdByName(a, "id", id));
    }

    private static String started(Activity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Peeks without consuming, so the caller can still take the intent with
        // getNextStartedActivity.
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    private static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Not signed in to Baidu: the page's login opens the login screen, whose button is tapped. */
    private static Activity loginScreen(MainActivity main) {
        // With BDGameSDK.uid unset, login must start BDSDKLoginActivity rather than call the page
        // back.
        androidApp(main).login("game.onLogin");
        assertEquals(BDSDKLoginActivity.class.getName(), started(main));
        Activity screen = Robolectric.buildActivity(BDSDKLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Back must not close the login screen; only the Baidu login button moves on.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        view(screen, "tv_baidu_login").performClick();
        return screen;
    }

    /** Signed in to Baidu already, so no login screen: straight to the page callback. */
    private static MainActivity login(MainActivity main) {
        // A set uid skips the login screen and leads straight to the page callback.
        BDGameSDK.uid = "u1";
        androidApp(main).login("game.onLogin");
        idleUntil(() -> url(main).startsWith("javascript:game.onLogin("));
        // androidApp is the activity itself, as the first test asserts with assertSame.
        return androidApp(main);
    }

    private static String platform(int logic, int current) {
        SdkConstants.DK_LOGIC_CHANNEL = logic;
        SdkConstants.DK_CURRENT_CHANNEL = current;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> url(m) != null);
        // Keeps only the text after &platform=; both channel fields stay at whatever was set last.
        return url(m).replaceAll(".*&platform=", "");
    }

    @Test
    public void pageLoadPlatformFallbackAndInitFailure() {
        MainActivity main = launchGame();
        assertTrue(url(main).matches("https://game\\.example/index_tydk\\.html\\?v=\\d+&debug=1&platform=1135"));
        assertSame(main, androidApp(main));
        assertEquals("7", platform(7, 42));
        assertEquals("42", platform(0, 42));
        // The logic channel wins when non-zero, then the current channel, then 1135: (7,42) gives
        // 7, (0,42) gives 42 and (0,0) gives 1135.
        assertEquals("1135", platform(0, 0));

        // With bdsdk registered as 2, a new MainActivity toasts the init failure and loads no
        // page; registering 1 afterwards puts it back.
        Sdk.getInstance().addInitSdk(main, "bdsdk", 2);
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        toast("渠道SDK初始化失败");
        assertNull(url(failed));
        Sdk.getInstance().addInitSdk(main, "bdsdk", 1);
    }

    @Test
    public void loginScreenCallbackJsonTipsAndCallbackNames() throws Exception {
        // A non-empty notice makes a successful login open DkTipsActivity.
        server().notice = "公告";
        MainActivity main = launchGame();
        Activity screen = loginScreen(main);
        idleUntil(() -> url(main).startsWith("javascript:game.onLogin("));
        assertTrue(screen.isFinishing());
        // The callback argument is a JSON object whose userID, token and imei come from
        // LoginHelper and DeviceUtils.
        JSONObject json = new JSONObject(url(main).replaceAll("^javascript:game\\.onLogin\\((.*)\\)$", "$1"));
        assertEquals(LoginHelper.getUserMemId(), json.getString("userID"));
        assertEquals(LoginHelper.getUserToken(), json.getString("token"));
        assertEquals(DeviceUtils.getDeviceId(main), json.getString("imei"));
        assertEquals(View.GONE, view(main, "startImg").getVisibility());
        assertTrue(BDGameSDK.floatViewShown);
        assertEquals(DkTipsActivity.class.getName(), started(main));
        shadowOf(main).getNextStartedActivity();

        // Signed in to Baidu now: no login screen; "a();b" is not a dotted name, so nothing is called.
        SdkConstants.noticeInfo = null;
        String page = url(main), token = LoginHelper.getUserToken();
        androidApp(main).login("a();b");
        // The token change shows the login still ran, and idling one more second rules out a late
        // callback.
        idleUntil(() -> !token.equals(LoginHelper.getUserToken()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(page, url(main));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void baiduLoginFailureToastsAndHidesFloatView() {
        MainActivity main = launchGame();
        // A failing Baidu login must toast, hide the float view and leave the user logged out.
        BDGameSDK.nextLoginCode = -1;
        BDGameSDK.floatViewShown = true;
        loginScreen(main);
        toast("登录失败");
        idleUntil(() -> !BDGameSDK.floatViewShown);
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void savePlayerInfoReportsToBaiduThenServer() throws Exception {
        MainActivity app = login(launchGame());
        String[] result = {null};
        ZensaVia.getInstance().setSubmitRoleInfoListener(new SubmitRoleInfoListener() {
            public void onSuccess() { result[0] = "ok"; }
            public void onFailed(int code, String msg) { result[0] = msg; }
        });
        app.setRoleInfo("s1", "S1", "r1", "R1", "p", "P", 3, 0, 0f);
        // A non-numeric level throws at once and nothing reaches Baidu, so lastUserData stays
        // null.
        assertThrows(NumberFormatException.class, () -> app.savePlayerInfo(1, "s2", "S2", "r2", "Hero", "p", "P", "x", 0, 0f));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BDGameSDK.lastUserData);
        app.savePlayerInfo(1, "s2", "S2", "r2", "Hero", "p", "P", "12", 0, 0f);
        idleUntil(() -> result[0] != null);
        assertEquals("ok", result[0]);
        // Baidu receives the role as JSON with nick, server and the level parsed to 12.
        JSONObject data = new JSONObject(BDGameSDK.lastUserData);
        assertEquals("Hero", data.getString("nick"));
        assertEquals("s2", data.getString("server"));
        assertEquals(12, data.getInt("level"));
    }

    @Test
    public void payWithoutParamsUnpaidThenPaid() {
        MainActivity app = login(launchGame());
        // Paying before setCustomPayParam toasts a parameter error.
        app.pay();
        toast("参数错误");
        app.setCustomPayParam("cp1", 6f, 1, "p1", "宝石", "60宝石", 10, "元", "ext");
        app.pay();
        // With the reset pay code of -31, the order stays unpaid and 未支付 is toasted.
        toast("未支付");
        boolean[] paid = {false};
        ZensaVia.getInstance().setPayListener(new PayListener() {
            public void onSuccess() { paid[0] = true; }
            public void onFailed(int code, String msg) { }
            public void onCancel() { }
        });
        BDGameSDK.nextPayCode = 0;
        // The notifier marks the order paid on the server by its cooperator order serial, after
        // which PayListener.onSuccess is reached.
        BDGameSDK.payNotifier = info -> server().markPaid(info.getCooperatorOrderSerial());
        app.pay();
        idleUntil(() -> paid[0]);
    }

    @Test
    public void logoutSwitchAccountAndSessionInvalidReloadSamePage() {
        MainActivity main = launchGame();
        // Logout, account switch and session expiry each clear the login and reload the page URL
        // that was loaded first.
        String page = url(main);
        login(main).logout();
        idleUntil(() -> page.equals(url(main)));
        assertFalse(LoginHelper.isLogin());
        assertFalse(BDGameSDK.floatViewShown);
        login(main).switchAccount();
        idleUntil(() -> page.equals(url(main)));
        assertFalse(LoginHelper.isLogin());
        login(main);
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        idleUntil(() -> page.equals(url(main)));
        assertFalse(LoginHelper.isLogin());
        // float-window account switch: -20 only logs, a failure logs out
        login(main);
        // Code -20 leaves the login in place, while -1 logs out and reloads the page.
        BDGameSDK.changeAccountListener.onResponse(-20, "", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginHelper.isLogin());
        BDGameSDK.changeAccountListener.onResponse(-1, "", null);
        idleUntil(() -> page.equals(url(main)));
    }

    @Test
    public void bindingStatusFalseThenBindMobileThenTrue() {
        MainActivity main = launchGame();
        MainActivity app = login(main);
        app.bindingMobileStatus("game.onBind");
        // Before binding, the status callback receives false.
        idleUntil(() -> "javascript:game.onBind(false)".equals(url(main)));
        app.bindingMobile("game.onBound");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DkBindingMobileActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DkBindingMobileActivity.class, intent).setup().get();
        String mobile = "13800000000";
        ((EditText) view(screen, "dk_et_mobile")).setText(mobile);
        view(screen, "dk_btn_send").performClick();
        // Waits until the server holds a code for this number, then types it in.
        idleUntil(() -> server().smsCode(mobile) != null);
        ((EditText) view(screen, "dk_et_code")).setText(server().smsCode(mobile));
        view(screen, "dk_btn_bind").performClick();
        // Binding calls back true and closes the screen, and a later status check reports true.
        idleUntil(() -> "javascript:game.onBound(true)".equals(url(main)));
        assertTrue(screen.isFinishing());
        app.bindingMobileStatus("game.status");
        idleUntil(() -> "javascript:game.status(true)".equals(url(main)));
    }

    @Test
    public void lifecycleReachesBaiduAndBackEndsProcess() {
        MainActivity main = launchGame();
        int pauses = BDGameSDK.pauseCount, resumes = BDGameSDK.resumeCount;
        // Pause and resume each reach BDGameSDK once and also pause the WebView.
        game.pause().resume();
        assertEquals(pauses + 1, BDGameSDK.pauseCount);
        assertEquals(resumes + 1, BDGameSDK.resumeCount);
        assertTrue(shadowOf(webView(main)).wasOnPauseCalled());
        main.onBackPressed();
        // Back press ends the process, which ShadowProcess records as killed.
        idleUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        // Destroying the activity also destroys its WebView.
        game.pause().stop().destroy();
        assertTrue(shadowOf(webView(main)).wasDestroyCalled());
    }
}
