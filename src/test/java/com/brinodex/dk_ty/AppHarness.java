package com.brinodex.dk_ty;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.brinodex.host.GameServer;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.helper.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared test helper: server stand-in, app launch from the launcher, main-looper idling. */
public final class AppHarness {

    /** Controller of the game shell that launchGame opened last (lifecycle tests drive it). */
    public static ActivityController<MainActivity> game;

    public static GameServer server() {
        try {
            return GameServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Launcher splash → the MainActivity it starts, returned once ZensaVia init loaded the page. */
    public static MainActivity launchGame() {
        server();
        Activity splash = Robolectric.buildActivity(com.zensavia.bdsdk.SplashActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        game = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = game.get();
        idleUntil(() -> url(main) != null);
        return main;
    }

    public static WebView webView(Activity a) {
        return a.findViewById(ResourcesUtils.getIdByName(a, "id", "webView"));
    }

    /** Last URL the game's WebView loaded (javascript: callbacks included). */
    public static String url(MainActivity main) {
        return shadowOf(webView(main)).getLastLoadedUrl();
    }

    /** The object MainActivity registered on its WebView as "androidApp". */
    public static MainActivity androidApp(MainActivity main) {
        return (MainActivity) shadowOf(webView(main)).getJavascriptInterface("androidApp");
    }

    /** Runs the main looper (advancing its clock) until cond holds; fails after ~10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            looper.idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            looper.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clears login, server notices and the Baidu stand-in's hooks left by earlier tests. */
    public static void reset() {
        LoginHelper.clearLogin();
        SdkConstants.upgradeInfo = null;
        SdkConstants.noticeInfo = null;
        SdkConstants.online = 0;
        server().notice = "";
        server().upgrade = "";
        BDGameSDK.uid = null;
        BDGameSDK.nextLoginCode = 0;
        BDGameSDK.nextPayCode = -31;
        BDGameSDK.payNotifier = null;
        BDGameSDK.floatViewShown = false;
        BDGameSDK.lastUserData = null;
        ShadowProcess.clearKilledProcesses();
    }
}
