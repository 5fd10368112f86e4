/*
 * Tests the Baidu channel's start under Robolectric, with AppHarness clearing shared state before
 * each test and launching the game. The tests read and write static fields of BDSDKConstants and
 * the BDGameSDK stub, so each one depends on that reset. The failure cases set an invalid id or
 * key, build SplashActivity directly and then wait for the failure toast.
 */
package com.zensavia.bdsdk;

import static com.brinodex.dk_ty.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.zensavia.plugin.BDSDKAppProxy;
import com.zensavia.plugin.BDSDKConstants;
import com.zensavia.sdk.core.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Start-up: developer-info overrides, Baidu init from the splash, the host application proxy. */
@RunWith(RobolectricTestRunner.class)
public class BDSDKStartTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * True when any line logged under the "BDSDKManager" tag contains the text.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("BDSDKManager").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void applicationLoadsOverridesAndSplashOpensGame() {
        assertEquals(11223344, BDSDKConstants.BDSDK_APP_ID);
        assertEquals("bd-app-key-local", BDSDKConstants.BDSDK_APP_KEY);
        assertSame(RuntimeEnvironment.getApplication(), BDGameSDK.application);
        // The key is logged masked and never in clear.
        assertTrue(logged("BDSDK_APP_KEY = ***"));
        assertFalse(logged("bd-app-key-local"));
        assertNotNull(launchGame());
        assertFalse(Sdk.getInstance().isInitFailed());
    }

    @Test
    public void missingAppIdOrKeyToastsAndOpensNothing() {
        // Two bad cases: id 0 with a key, and id 5 with an empty key. Each must fail Baidu init.
        for (int id : new int[] {0, 5}) {
            BDSDKConstants.BDSDK_APP_ID = id;
            BDSDKConstants.BDSDK_APP_KEY = id == 0 ? "k" : "";
            // The count is taken first so the wait ends only on a toast shown during this pass.
            int toasts = ShadowToast.shownToastCount();
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化游戏SDK失败："));
            assertTrue(Sdk.getInstance().isInitFailed());
            // On failure the splash starts nothing and stays open.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        }
        Sdk.getInstance().addInitSdk(null, BDSDKConstants.SDK_NAME_BD, 1);
    }

    @Test
    public void appProxySetsUpHostApplication() {
        // These are cleared first so the asserts below prove that onAppCreate set the values
        // again.
        BDSDKConstants.BDSDK_APP_ID = 0;
        BDSDKConstants.BDSDK_APP_KEY = "";
        BDSDKConstants.BDSDK_ORIENTATION = 0;
        BDGameSDK.application = null;
        new BDSDKAppProxy().onAppCreate(RuntimeEnvironment.getApplication());
        assertEquals(11223344, BDSDKConstants.BDSDK_APP_ID);
        assertEquals("bd-app-key-local", BDSDKConstants.BDSDK_APP_KEY);
        assertEquals(1, BDSDKConstants.BDSDK_ORIENTATION);
        assertSame(RuntimeEnvironment.getApplication(), BDGameSDK.application);
    }
}
