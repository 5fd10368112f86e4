/*
 * Checks that the static getters of HttpConfigUtils read the HttpConfig held by the shared
 * OkHttpRequest instance at the moment of each call. The test saves the current config and
 * installs one built with every setter. It compares all ten getters with the values set, then
 * installs a bare config to read the defaults. Last, it puts the saved config back so later tests
 * find the singleton as before.
 */
package com.prirarex.request;

import static com.prirarex.request.utils.HttpConfigUtils.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.prirarex.request.listener.*;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpConfigUtilsTest {
    @Test
    public void gettersReadTheConfigHeldNow() {
        HttpConfig old = OkHttpRequest.getInstance().getHttpConfig();
        Context app = RuntimeEnvironment.getApplication();
        OkHttpClient client = new OkHttpClient();
        RequestHandlerListener handler = (u, b, l) -> { };
        AddHeadersListener headers = (u, m) -> { };
        AddParamsListener params = (u, p) -> { };
        AddUrlParamsListener urlParams = (u, m) -> { };
        HttpConfig config = new HttpConfig(app).setLogEnabled(true).setOkHttpClient(client).setRequestHandler(handler)
                .setAddHeadersListener(headers).setAddParamsListener(params).setAddUrlParamsListener(urlParams)
                .setRetryCount(3).setRetryCondition(false).setRetryDelayMillis(7);
        OkHttpRequest.getInstance().init(config);
        assertArrayEquals(new Object[]{app, true, client, handler, headers, params, urlParams, 3, false, 7L},
                new Object[]{getContext(), isLogEnabled(), getOkHttpClient(), getRequestHandler(), getAddHeadersListener(),
                        getAddParamsListener(), getAddUrlParamsListener(), getRetryCount(), getRetryCondition(), getRetryDelayMillis()});
        // A change made to the config after init shows in the getter, so the values are read live.
        config.setRetryCount(1);
        assertEquals(1, getRetryCount());
        OkHttpRequest.getInstance().init(new HttpConfig(app));
        // A fresh HttpConfig has logging off, no handler, zero retries and a retry condition of
        // true.
        assertArrayEquals(new Object[]{false, null, 0, true}, new Object[]{isLogEnabled(), getRequestHandler(), getRetryCount(), getRetryCondition()});
        assertNotSame(client, getOkHttpClient());
        OkHttpRequest.getInstance().init(old);
    }
}
