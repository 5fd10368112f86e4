/*
 * Turns each raw answer body into exactly one onSucceed or onError call on the given listener. The
 * bean type is picked by the request's encoded path through a static table, so a new endpoint
 * needs an entry there to receive a typed result.
 */
package com.zensavia.ui.http.listener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.listener.RequestHandlerListener;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 服务器应答 {"code":0,"msg":"…","data":{…}}：code 0 时 data 按接口转成结果 bean（data 为空时结果为 null，
 * 未列出的接口给出通用对象），否则以服务器的 code 和 msg 报错；正文无法解析时报 -103。
 */
public class SdkRequestHandler implements RequestHandlerListener {
    /**
     * Keys are path constants from ApiUrls, not full URLs; BINDING_MOBILE shares the SMS result
     * bean, which declares no fields.
     */
    private static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        TYPES.put(ApiUrls.STARTUP, StartupResultBean.class);
        TYPES.put(ApiUrls.SMS_SEND, SmsSendResultBean.class);
        TYPES.put(ApiUrls.BINDING_MOBILE, SmsSendResultBean.class);
        TYPES.put(ApiUrls.REGISTER_ONE, RegisterOneResultBean.class);
        TYPES.put(ApiUrls.REGISTER, RegisterResultBean.class);
        TYPES.put(ApiUrls.REGISTER_MOBILE, RegisterResultBean.class);
        TYPES.put(ApiUrls.LOGIN, LoginResultBean.class);
        TYPES.put(ApiUrls.CHANNEL_LOGIN, LoginResultBean.class);
        TYPES.put(ApiUrls.CHANNEL_LOGIN_VERIFY, ChannelBaseResultBean.class);
        TYPES.put(ApiUrls.CHANNEL_PAY_ORDER, ChannelOrderPayResultBean.class);
        TYPES.put(ApiUrls.CHANNEL_PAY_QUERY, ChannelBaseResultBean.class);
        TYPES.put(ApiUrls.PAY_QUERY, QueryOrderResultBean.class);
    }

    @Override
    public void onResponse(String url, String body, OnHttpListener listener) {
        int code;
        String msg;
        Object result = null;
        try {
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            code = answer.get("code").getAsInt();
            msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
            JsonElement data = answer.get("data");
            // A non-zero code ignores any data: {"code":5,"msg":"x","data":{}} ends as onError(5)
            // with message x, and code 0 without data succeeds with a null result.
            if (code == 0 && data != null && !data.isJsonNull()) {
                Class<?> type = TYPES.get(HttpUrl.get(url).encodedPath());
                result = GsonUtils.getGson().fromJson(data, type == null ? Object.class : type);
            }
        } catch (RuntimeException e) {
            code = -103;
            msg = "数据解析错误";
        }
        // The listener is called outside the try, so an exception it throws is not turned into a
        // parse error.
        if (code == 0) {
            listener.onSucceed(result);
        } else {
            listener.onError(code, new Exception(msg));
        }
    }
}
