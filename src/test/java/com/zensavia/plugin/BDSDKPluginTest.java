/*
 * Drives the Baidu channel's user, pay and game plugins through the ZensaVia facade on a game
 * launched by AppHarness. Results are steered through static fields of the BDGameSDK stub: the
 * queued login and pay codes, the listeners it stored, and its counters. Callbacks write into the
 * one-slot result array, and next() idles the main looper until it is filled, then empties it so
 * the following call waits for a fresh answer. login() presets a Baidu uid, calls the game's login
 * and waits until LoginHelper reports a session.
 */
package com.zensavia.plugin;

import static com.brinodex.dk_ty.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.brinodex.dk_ty.MainActivity;
import com.zensavia.bdsdk.BDSDKLoginActivity;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.helper.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Baidu channel's plugins and listeners, reached from the launched game. */
@RunWith(RobolectricTestRunner.class)
public class BDSDKPluginTest {

    /**
     * The last callback answer, null until one arrives.
     */
    private final String[] result = {null};
    /**
     * The number of logout successes seen by the listener.
     */
    private int logouts;

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Runs the tasks posted to the main looper, which is where the stub posts its answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity login(MainActivity main) {
        BDGameSDK.uid = "u1";
        main.login("game.onLogin");
        idleUntil(LoginHelper::isLogin);
        return main;
    }

    private String next() {
        idleUntil(() -> result[0] != null);
        String r = result[0];
        result[0] = null;
        return r;
    }

    @Test
    public void loginScreenCancelFinishesWithoutToast() {
        MainActivity main = launchGame();
        ZensaVia.getInstance().setLoginListener(new LoginListener() {
            public void onSuccess(UserInfo u) { result[0] = "ok"; }
            public void onFailed(int code, String msg) { result[0] = msg; }
            public void onCancel() { result[0] = "cancel"; }
        });
        // -20 is the stub's cancel code, and it applies to the next login only.
        BDGameSDK.nextLoginCode = -20;
        main.login("game.onLogin");
        // The login opens BDSDKLoginActivity. The test waits for its start intent, then builds the
        // screen from that intent.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity screen = Robolectric.buildActivity(BDSDKLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With -20 queued, clicking tv_baidu_login ends in onCancel, a finishing screen, no Baidu
        // session and no toast.
        screen.findViewById(ResourcesUtils.getIdByName(screen, "id", "tv_baidu_login")).performClick();
        assertEquals("cancel", next());
        assertTrue(screen.isFinishing());
        assertFalse(BDGameSDK.isLogined());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void payCancelUnknownAndBadOrderData() {
        MainActivity app = login(launchGame());
        ZensaVia.getInstance().setPayListener(new PayListener() {
            public void onSuccess() { result[0] = "ok"; }
            public void onFailed(int code, String msg) { result[0] = code + msg; }
            public void onCancel() { result[0] = "cancel"; }
        });
        // The stub calls payNotifier only on a paid answer, so any call to it here fails the test.
        BDGameSDK.payNotifier = info -> fail("notified " + info.getCooperatorOrderSerial());
        app.setCustomPayParam("cp1", 6f, 1, "p1", "宝石", "60宝石", 10, "元", "ext");
        BDGameSDK.nextPayCode = -30;
        app.pay();
        assertEquals("cancel", next());
        // unknown: the server is asked until its polls end, the order being unpaid
        BDGameSDK.nextPayCode = 7;
        app.pay();
        // onFailed joins the code and the message, so a failure of -106 with the message 支付失败
        // reads "-106支付失败".
        assertEquals("-106支付失败", next());
        // channelPay on type 2 with only an order id and no order_json_data is refused with -107.
        ZensaVia.getInstance().invokePluginMethod(2, "channelPay", new CustomData().put("order_id", "o1"));
        assertEquals("-107参数错误", next());
        // Order JSON that parses but holds only productName and ratio is refused the same way.
        ZensaVia.getInstance().invokePluginMethod(2, "channelPay",
                new CustomData().put("order_id", "o1").put("order_json_data", "{\"productName\":\"p\",\"ratio\":\"10\"}"));
        assertEquals("-107参数错误", next());
    }

    @Test
    public void baiduListenersActOnlyWhenLoggedIn() {
        MainActivity main = launchGame();
        ZensaVia.getInstance().setLogoutListener(new LogoutListener() {
            public void onSuccess() { logouts++; }
            public void onFailed(int code, String msg) { }
        });
        int closes = BDGameSDK.forceCloseCount;
        // Before login, none of the stub's listeners logs out or closes a dialog, whatever code
        // they get.
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        BDGameSDK.changeAccountListener.onResponse(-1, "", null);
        BDGameSDK.antiAddictionListener.onResponse(0, "", 60L);
        idle();
        assertEquals(0, logouts);
        assertEquals(closes, BDGameSDK.forceCloseCount);

        login(main);
        // Once logged in, these two calls give one forceCloseDialog and still no logout.
        BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
        BDGameSDK.antiAddictionListener.onResponse(0, "", 60L);
        idle();
        assertEquals(0, logouts);
        assertEquals(closes + 1, BDGameSDK.forceCloseCount);
        // An account change with code 0 now logs out and ends the game's session.
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        idle();
        assertEquals(1, logouts);
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void pluginsByNameAndLoginExtendMethod() {
        launchGame();
        int queries = BDGameSDK.updateQueryCount;
        // extendMethod on type 1 with login_success shows the float view and queries for updates
        // once. login_fail closes the float view.
        ZensaVia.getInstance().invokePluginMethod(1, "extendMethod", new CustomData().put("extendParams", "login_success"));
        idle();
        assertTrue(BDGameSDK.floatViewShown);
        assertEquals(queries + 1, BDGameSDK.updateQueryCount);
        ZensaVia.getInstance().invokePluginMethod(1, "extendMethod", new CustomData().put("extendParams", "login_fail"));
        idle();
        assertFalse(BDGameSDK.floatViewShown);

        // Each plugin accepts its own isSupportMethod name and refuses unknown names, and
        // invokeMethod returns null for both.
        for (IPlugin p : new IPlugin[] {new BDSDKUserPlugin(), new BDSDKPayPlugin(), new BDSDKGamePlugin()}) {
            assertTrue(p.isSupportMethod("isSupportMethod"));
            assertFalse(p.isSupportMethod("nope"));
            assertNull(p.invokeMethod("nope", new CustomData()));
            assertNull(p.invokeMethod("isSupportMethod", new CustomData()));
        }
        assertTrue(new BDSDKPayPlugin().isSupportMethod("channelPay"));
        assertTrue(new BDSDKGamePlugin().isSupportMethod("exitGame"));
        assertFalse(new BDSDKGamePlugin().isSupportMethod("login"));
    }
}
