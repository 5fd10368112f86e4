/*
 * Runs HttpRequestApi calls against the AppHarness GameServer through the shared OkHttpRequest.
 * Its client gets an interceptor that logs each request path, adds "path ok" when the server's
 * body starts with code 0, and can fail every call or swap the body. cb() makes a proxy for a
 * callback interface that records the method name and arguments in got. await() idles the main
 * looper until got is set, so each test passes cb() into the API call and then awaits. signIn()
 * and order() set up the session and the order that later steps need. tearDown resets the harness
 * and reinstalls a config without the interceptor.
 */
package com.zensavia.ui.http;

import static com.brinodex.dk_ty.AppHarness.idleUntil;
import static com.zensavia.ui.http.ApiUrls.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;

import com.brinodex.dk_ty.AppHarness;
import com.brinodex.host.GameServer;
import com.prirarex.request.HttpConfig;
import com.prirarex.request.OkHttpRequest;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.callback.*;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.listener.SdkRequestHandler;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestApiTest {
    GameServer server;
    Activity act;
    Object[] got;         // last callback: name, arguments
    volatile String fake; // answer body used instead of the server's
    /**
     * When true, the interceptor logs the path and then throws IOException instead of sending.
     */
    volatile boolean down;
    final List<String> log = new CopyOnWriteArrayList<>(); // path on send, "path ok" on a code-0 answer

    @Before
    public void setUp() throws Exception {
        server = AppHarness.server();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        Sdk.getInstance().setActivity(act);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(c -> {
            String path = c.request().url().encodedPath();
            // The path is logged before the down check, so failed attempts count too. The retry
            // tests count these entries.
            log.add(path);
            if (down) throw new IOException("down");
            Response r = c.proceed(c.request());
            // peekBody reads up to 9999 bytes without consuming the body, so the caller still gets
            // it whole.
            if (r.peekBody(9999).string().startsWith("{\"code\":0")) log.add(path + " ok");
            // The fake body replaces the server's only after the log check, so "path ok" still
            // reflects the real answer.
            return fake == null ? r : r.newBuilder().body(ResponseBody.create(null, fake)).build();
        }).build();
        // A 10 ms retry delay keeps the polling and retry tests short.
        OkHttpRequest.getInstance().init(new HttpConfig(act).setRequestHandler(new SdkRequestHandler())
                .setOkHttpClient(client).setRetryDelayMillis(10));
    }

    @After
    public void tearDown() {
        AppHarness.reset();
        OkHttpRequest.getInstance().init(new HttpConfig(act).setRequestHandler(new SdkRequestHandler()));
    }

    <T> T cb(Class<T> type) {
        // got is cleared when the callback is made, so await() waits for this call's answer and
        // not an earlier one.
        got = null;
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            // Element 0 is the method name and the arguments follow: onFailed(1001, "签名错误") is
            // stored as {"onFailed", 1001, "签名错误"}.
            Object[] r = new Object[a == null ? 1 : a.length + 1];
            r[0] = m.getName();
            if (a != null) System.arraycopy(a, 0, r, 1, a.length);
            got = r;
            return null;
        }));
    }

    Object[] await() {
        idleUntil(() -> got != null);
        return got;
    }

    static String unique(String prefix) {
        // Takes the digits of nanoTime from the seventh on. A value of 123456789012 with the
        // prefix "u" gives "u789012".
        return prefix + String.valueOf(System.nanoTime()).substring(6);
    }

    void signIn() throws Exception {
        // Registers a fresh user with an empty password, then hands the result bean (the
        // callback's third argument) to dealRegisterSuccess so later requests carry that session.
        HttpRequestApi.submitRegister(act, unique("u"), "", cb(RegisterCallback.class), null);
        HttpRequestApi.dealRegisterSuccess((RegisterResultBean) await()[3]);
    }

    String order() throws Exception {
        ChannelOrderPayRequestBean bean = new ChannelOrderPayRequestBean();
        bean.setProduct_name("gem");
        bean.setProduct_price(6);
        bean.setExchange_rate(10);
        CustomData data = new CustomData();
        // The callback receives the same CustomData, now holding order_id and order_json_data. Its
        // totalPrice for this price and rate is "600".
        HttpRequestApi.submitChannelPayOrder(act, data, bean, cb(ChannelPayCallback.class), null);
        assertSame(data, await()[1]);
        assertEquals("600", data.getJSONObject("order_json_data").optString("totalPrice"));
        return data.getString("order_id");
    }

    @Test
    public void accounts() throws Exception {
        HttpRequestApi.getRegisterOne(act, cb(RegisterOneCallback.class), null);
        // Element 1, the callback's first argument, is the generated account.
        RegisterOneResultBean one = (RegisterOneResultBean) await()[1];
        HttpRequestApi.submitRegister(act, one.getUsername(), one.getPassword(), cb(RegisterCallback.class), null);
        assertEquals("onSuccess", await()[0]);
        HttpRequestApi.submitLogin(act, one.getUsername(), one.getPassword(), cb(LoginCallback.class), null);
        LoginResultBean login = (LoginResultBean) await()[3];
        // Storing the login success puts the returned cp_user_token into LoginHelper.
        HttpRequestApi.dealLoginSuccess("", login);
        assertEquals(login.getCp_user_token(), LoginHelper.getUserToken());
        String user = unique("u"); // empty password: one is generated, sent and handed to the callback
        HttpRequestApi.submitRegister(act, user, "", cb(RegisterCallback.class), null);
        String generated = (String) await()[2];
        assertTrue(generated.matches("\\d{8}"));
        HttpRequestApi.submitLogin(act, user, generated, cb(LoginCallback.class), null);
        assertEquals("onSuccess", await()[0]);
        String mobile = unique("138");
        HttpRequestApi.sendSms(act, mobile, "1", cb(SmsCallback.class), null);
        assertEquals("onSuccess", await()[0]);
        // smsCode reads the code the test server issued for this number.
        HttpRequestApi.submitRegisterMobile(act, mobile, "pw", server.smsCode(mobile), cb(RegisterCallback.class), null);
        assertEquals(mobile, await()[1]);
        CustomData d = new CustomData().put("openid", "o1").put("access_token", "t1").put("userfrom", "bd").put("channel_json_data", "{}");
        HttpRequestApi.submitChannelLoginVerify(act, d, cb(ChannelLoginCallback.class), null);
        assertEquals("onVerifySuccess", await()[0]);
        HttpRequestApi.submitChannelLogin(act, d, cb(LoginCallback.class), null);
        assertEquals("", await()[1]);
    }

    @Test
    public void orders() throws Exception {
        signIn();
        String id = order();
        // The order is marked paid before any query, so both queries report success.
        server.markPaid(id);
        HttpRequestApi.queryChannelPayOrder(act, id, cb(ChannelQueryCallback.class), 0, null);
        assertEquals("onPaySuccess", await()[0]);
        HttpRequestApi.queryPayOrder(act, id, cb(PayQueryCallback.class), 0, null);
        assertEquals("6.0", ((QueryOrderResultBean) await()[1]).getReport_money());
        // The queried amount is also stored as report_money in the Sdk's track config.
        assertEquals("6.0", Sdk.getInstance().getTrackConfigInfo("report_money"));
    }

    @Test
    public void reports() throws Exception {
        HttpRequestApi.submitStartup(act, cb(StartupCallback.class), null);
        assertEquals("onStartupSuccess", await()[0]);
        signIn();
        HttpRequestApi.getBindingMobileStatus(act, cb(BindingStatusCallback.class), null);
        assertEquals(1005, await()[1]); // no mobile bound yet
        String mobile = unique("139");
        HttpRequestApi.sendSms(act, mobile, "2", cb(SmsCallback.class), null);
        await();
        HttpRequestApi.bindingMobile(act, mobile, server.smsCode(mobile), cb(SmsCallback.class), null);
        assertEquals("onSuccess", await()[0]);
        HttpRequestApi.getBindingMobileStatus(act, cb(BindingStatusCallback.class), null);
        assertEquals("onBindingStatusSuccess", await()[0]);
        HttpRequestApi.submitRoleInfo(act, new CustomRoleInfoBean(), cb(RoleInfoCallback.class), null);
        assertEquals("onSubmitSuccess", await()[0]);
        HttpRequestApi.reportUserOnline(act, "1");
        HttpRequestApi.reportEventLog(act, "x");
        idleUntil(() -> log.contains(USER_ONLINE + " ok")); // the online report needs the token that logout drops
        HttpRequestApi.logout(act, 1, cb(LogoutCallback.class), null);
        // got is read without await: the logout callback has already run when logout returns, and
        // the session is gone.
        assertEquals("onLogout", got[0]);
        assertFalse(LoginHelper.isLogin());
        // The event log and logout requests still reach the server and succeed.
        idleUntil(() -> log.containsAll(Arrays.asList(EVENT_LOG + " ok", LOGOUT + " ok")));
    }

    @Test
    public void pollingEndsOnPaidAfterThreeRetriesOrOnError() throws Exception {
        signIn();
        String id = order();
        // For an unpaid order, each query gets -106 after four requests: the first plus three
        // retries.
        HttpRequestApi.queryPayOrder(act, id, cb(PayQueryCallback.class), 0, null);
        assertEquals(-106, await()[1]);
        HttpRequestApi.queryChannelPayOrder(act, id, cb(ChannelQueryCallback.class), 0, null);
        assertEquals(-106, await()[1]);
        assertEquals(4, Collections.frequency(log, PAY_QUERY));
        assertEquals(4, Collections.frequency(log, CHANNEL_PAY_QUERY));
        // Starts a third poll and waits for the fifth code-0 channel query answer (four came from
        // the poll before). It then marks the order paid between polls, so a later request of this
        // poll sees it paid.
        HttpRequestApi.queryChannelPayOrder(act, id, cb(ChannelQueryCallback.class), 0, null);
        idleUntil(() -> Collections.frequency(log, CHANNEL_PAY_QUERY + " ok") == 5);
        server.markPaid(id); // paid between polls
        assertEquals("onPaySuccess", await()[0]);
        log.clear();
        // An unknown order fails with 1006. The product of the two counts is 1 only when each
        // query was sent exactly once.
        HttpRequestApi.queryPayOrder(act, "none", cb(PayQueryCallback.class), 0, null);
        assertEquals(1006, await()[1]);
        HttpRequestApi.queryChannelPayOrder(act, "none", cb(ChannelQueryCallback.class), 0, null);
        assertEquals(1006, await()[1]);
        assertEquals(1, Collections.frequency(log, PAY_QUERY) * Collections.frequency(log, CHANNEL_PAY_QUERY));
    }

    @Test
    public void emptyOrUnexpectedAnswers() throws Exception {
        // A code-0 answer without data makes startup fail with -104.
        fake = "{\"code\":0}";
        HttpRequestApi.submitStartup(act, cb(StartupCallback.class), null);
        assertEquals(-104, await()[1]);
        // Data holding only an id is refused differently per call: -104 for login, -107 for the
        // channel order and -108 for the channel login verify.
        fake = "{\"code\":0,\"data\":{\"id\":\"1\"}}";
        HttpRequestApi.submitLogin(act, "a", "b", cb(LoginCallback.class), null);
        assertEquals(-104, await()[1]);
        HttpRequestApi.submitChannelPayOrder(act, new CustomData(), new ChannelOrderPayRequestBean(), cb(ChannelPayCallback.class), null);
        assertEquals(-107, await()[1]);
        HttpRequestApi.submitChannelLoginVerify(act, new CustomData(), cb(ChannelLoginCallback.class), null);
        assertEquals(-108, await()[1]);
        // A status of "1" in the order data ends in onSwitchPay.
        fake = "{\"code\":0,\"data\":{\"status\":\"1\"}}";
        HttpRequestApi.submitChannelPayOrder(act, new CustomData(), new ChannelOrderPayRequestBean(), cb(ChannelPayCallback.class), null);
        assertEquals("onSwitchPay", await()[0]);
        // A body that is not JSON fails with -103.
        fake = "<html>";
        HttpRequestApi.getRegisterOne(act, cb(RegisterOneCallback.class), null);
        assertEquals(-103, await()[1]);
    }

    @Test
    public void startupRetriesOffOnceInitFlagIsSet() throws Exception {
        // With the network down and the init flag at 1, startup is sent once and fails with -1.
        down = true;
        SpHelper.putInteger(SpHelper.Key.INIT_FLAG, 1);
        HttpRequestApi.submitStartup(act, cb(StartupCallback.class), null);
        assertEquals(-1, await()[1]);
        assertEquals(1, Collections.frequency(log, STARTUP));
        // With the flag at 0, the call is sent three times in all, raising the count from 1 to 4.
        SpHelper.putInteger(SpHelper.Key.INIT_FLAG, 0);
        HttpRequestApi.submitStartup(act, cb(StartupCallback.class), null);
        await();
        assertEquals(4, Collections.frequency(log, STARTUP));
        // Switching the retry condition off in the live config brings it back to one attempt, so
        // the count goes from 4 to 5.
        OkHttpRequest.getInstance().getHttpConfig().setRetryCondition(false);
        HttpRequestApi.submitStartup(act, cb(StartupCallback.class), null);
        await();
        assertEquals(5, Collections.frequency(log, STARTUP));
    }

    @Test
    public void badSignatureRefusedAndReported() throws Exception {
        // A wrong app key makes the server answer 1001, a signature error. The key is put back in
        // finally so later requests sign correctly.
        String key = SdkConstants.DK_APPKEY;
        SdkConstants.DK_APPKEY = "wrong";
        try {
            HttpRequestApi.getRegisterOne(act, cb(RegisterOneCallback.class), null);
            assertArrayEquals(new Object[]{"onFailed", 1001, "签名错误"}, await());
        } finally {
            SdkConstants.DK_APPKEY = key;
        }
        // The signature failure is then reported to the error log endpoint, which accepts it.
        idleUntil(() -> log.contains(ERROR_LOG + " ok"));
    }
}
