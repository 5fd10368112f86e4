/*
 * Drives the account bind views and SocialLoginHelper under Robolectric, recording every result
 * callback as "code:msg" along with every statistics event, then asserting the exact sequences.
 * Static hooks such as AccountActions.nextCode, SapiWebActivityNew.nextCode and
 * PassportLoginManager.nextError pick the outcome of the next operation. installWx, together with
 * the shadow package manager, decides whether a WeChat package is present and how new it is.
 */
package com.baidu.platformsdk.account;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.platformsdk.SapiWebActivityNew;
import com.baidu.platformsdk.account.passport.PassportLoginError;
import com.baidu.platformsdk.account.passport.PassportLoginManager;
import com.baidu.platformsdk.action.AccountActions;
import com.baidu.platformsdk.controller.AccountContext;
import com.baidu.platformsdk.resource.ResourceIds;
import com.baidu.platformsdk.utils.StatisticsLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountViewsTest {
    private Activity activity;
    private AccountContext ctx;
    private final List<String> results = new ArrayList<>();
    /**
     * Shared static list, so setUp clears it; results is an instance field and starts empty in
     * each test instance JUnit creates.
     */
    private final List<String> events = StatisticsLogger.events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ctx = new AccountContext(activity);
        events.clear();
    }

    private void record(int code, String msg) {
        results.add(code + ":" + msg);
    }

    private View button(View root, String name) {
        return root.findViewById(ResourceIds.getId(activity, name, "id"));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click lets posted work and callbacks finish before the assertions run.
     */
    private void click(View button) {
        button.performClick();
        idle();
    }

    /**
     * Takes one button from each bind view, so the loops check that both route results the same
     * way.
     */
    private View[] bindButtons() {
        return new View[] {button(new VisitorBindView(ctx, this::record).getView(), "btnLogin"),
                button(new RegPhoneBindView(ctx, this::record).view, "btnReg")};
    }

    /**
     * The tests treat versionCode 2000 as accepted and 900 as too old; with no install, WeChat
     * counts as missing.
     */
    private void installWx(int version) {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.versionCode = version;
        shadowOf(activity.getPackageManager()).installPackage(p);
    }

    private String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorBindsThroughBaiduWebLogin() {
        View root = new VisitorBindView(ctx, this::record).getView();
        activity.setContentView(root);
        click(button(root, "btnLogin"));
        assertEquals(List.of("0:登录成功"), results);
        // Visitor login logs its click event and then its success event.
        assertEquals(List.of("guest_up_baidu_click", "guest_up_baidu_success"), events);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void regPhoneRegistersWithoutStatistics() {
        click(button(new RegPhoneBindView(ctx, this::record).view, "btnReg"));
        assertEquals(List.of("0:登录成功"), results);
        // Reg-phone binding reports the same success but logs no statistics events.
        assertTrue(events.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void visitorBindsThroughWeChatAndQq() {
        installWx(2000);
        View root = new VisitorBindView(ctx, this::record).getView();
        click(button(root, "btnOtherLoginWx"));
        click(button(root, "btnOtherLoginQQ"));
        assertEquals(List.of("0:登录成功", "0:登录成功"), results);
        // Each social bind logs its own click and success events, followed by
        // guest_up_baidu_success.
        assertEquals(List.of("guest_up_wx_click", "guest_up_wx_success", "guest_up_baidu_success",
                "guest_up_qq_click", "guest_up_qq_success", "guest_up_baidu_success"), events);
    }

    @Test
    public void bindResultRouting() {
        for (View b : bindButtons()) {
            // Code 95 must open a dialog showing the server message instead of reporting at once.
            AccountActions.nextCode = 95;
            AccountActions.nextMessage = "需要验证";
            click(b);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("需要验证", shadowOf(d).getMessage());
            // No result yet for this round, because each earlier round added exactly two.
            assertTrue(results.size() % 2 == 0);
            // Dismissing with the negative button reports -2 with the same message.
            click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
            // Code 7 is reported directly as 7 with its message, with no dialog.
            AccountActions.nextCode = 7;
            AccountActions.nextMessage = "账号冻结";
            click(b);
        }
        assertEquals(List.of("-2:需要验证", "7:账号冻结", "-2:需要验证", "7:账号冻结"), results);
        // Only the visitor button logs a click event; a failure logs no success event, and
        // reg-phone logs nothing.
        assertEquals(List.of("guest_up_baidu_click", "guest_up_baidu_click"), events);
    }

    @Test
    public void passLoginFailureToastsReason() {
        for (View b : bindButtons()) {
            for (String reason : new String[] {null, ""}) {
                SapiWebActivityNew.nextCode = -2;
                SapiWebActivityNew.nextReason = reason;
                click(b);
                // Only a null reason falls back to 登录失败; an empty reason is toasted as given, and
                // no result is recorded.
                assertEquals(reason == null ? "登录失败" : "", ShadowToast.getTextOfLatestToast());
            }
        }
        assertTrue(results.isEmpty());
    }

    @Test
    public void prepareFailureToastsAndHidesLoading() {
        // With no active network the preparation step fails before any login starts.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(button(new VisitorBindView(ctx, this::record).getView(), "btnLogin"));
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events.isEmpty() && results.isEmpty());
    }

    @Test
    public void weChatMissingOrOldAsksToInstall() {
        SocialLoginHelper h = new SocialLoginHelper(ctx, this::record);
        // An argument of 1 gives login_ events, 2 gives guest_up_ events and 0 gives none, as the
        // event assertions show.
        h.loginWithWx(1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("未安装微信，请安装后再登录", text(d, android.R.id.message));
        assertEquals("安装微信", text(d, android.R.id.button1));
        // Cancel closes the dialog and logs pay_wechat_install_cancel.
        click(d.findViewById(android.R.id.button2));
        assertFalse(d.isShowing());

        installWx(900);
        // The QQ path also checks the WeChat version, so version 900 shows the update dialog.
        h.loginWithQq(2);
        d = ShadowDialog.getLatestDialog();
        assertEquals("微信版本过低，请更新后再登录", text(d, android.R.id.message));
        assertEquals("更新微信", text(d, android.R.id.button1));
        View install = d.findViewById(android.R.id.button1);
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With storage granted but package installs not allowed, the dialog stays open.
        click(install);
        assertTrue(d.isShowing());
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Installs allowed but storage denied also keeps it open; the dialog closes and logs the
        // begin event only when both are granted.
        click(install);
        assertTrue(d.isShowing());
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        click(install);
        assertFalse(d.isShowing());
        assertEquals(List.of("login_wx_click", "pay_wechat_install", "pay_wechat_install_cancel",
                "guest_up_qq_click", "pay_wechat_install", "pay_wechat_install_begin"), events);
        assertTrue(results.isEmpty());
    }

    @Test
    public void socialFailureReasonFallsBack() {
        installWx(2000);
        SocialLoginHelper h = new SocialLoginHelper(ctx, this::record);
        PassportLoginManager.nextError = new PassportLoginError(null);
        h.loginWithWx(1);
        idle();
        PassportLoginManager.nextError = new PassportLoginError("");
        h.loginWithQq(1);
        idle();
        PassportLoginManager.nextError = new PassportLoginError("授权取消");
        // Argument 0 logs no events, which is why only four events appear.
        h.loginWithQq(0);
        idle();
        // A null or empty error reason becomes -1001 未知错误, while a non-empty reason passes through
        // unchanged.
        assertEquals(List.of("-1001:未知错误", "-1001:未知错误", "-1001:授权取消"), results);
        assertEquals(List.of("login_wx_click", "login_wx_fail", "login_qq_click", "login_qq_fail"), events);
    }
}
