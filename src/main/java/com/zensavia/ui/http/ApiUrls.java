/*
 * Builds each server endpoint by appending a fixed path to SdkConstants.DK_BASE_URL at call time,
 * so a base URL changed later applies to every getter called afterwards. The path constants are
 * public because SdkRequestHandler keys its answer types by them and matches them against the
 * request URL's encoded path, while SignedRequest signs that same encoded path.
 */
package com.zensavia.ui.http;

import com.zensavia.sdk.constant.SdkConstants;

/**
 * 游戏 SDK 服务器接口地址，基址为 SdkConstants.DK_BASE_URL（每次调用时读取）
 */
public final class ApiUrls {
    /**
     * Each path must begin with a slash, since url() concatenates without a separator: with base
     * B, getLoginUrl gives B followed directly by /sdk/login.
     */
    public static final String STARTUP = "/sdk/startup";
    public static final String SMS_SEND = "/sdk/sms/send";
    public static final String REGISTER_ONE = "/sdk/register/one";
    public static final String REGISTER = "/sdk/register";
    public static final String REGISTER_MOBILE = "/sdk/register/mobile";
    public static final String LOGIN = "/sdk/login";
    public static final String CHANNEL_LOGIN_VERIFY = "/sdk/channel/verify";
    public static final String CHANNEL_LOGIN = "/sdk/channel/login";
    public static final String LOGOUT = "/sdk/logout";
    public static final String ROLE_INFO = "/sdk/roleinfo";
    public static final String BINDING_STATUS = "/sdk/mobile/status";
    public static final String BINDING_MOBILE = "/sdk/mobile/bind";
    public static final String PAY_QUERY = "/sdk/pay/query";
    public static final String CHANNEL_PAY_ORDER = "/sdk/channel/order";
    public static final String CHANNEL_PAY_QUERY = "/sdk/channel/query";
    public static final String USER_ONLINE = "/sdk/online";
    public static final String ERROR_LOG = "/sdk/log/error";
    public static final String EVENT_LOG = "/sdk/log/event";

    /**
     * The answer-type lookup only matches when the base adds no path of its own: a base ending in
     * /api gives the encoded path /api/sdk/login, which has no entry in SdkRequestHandler and so
     * decodes to a generic object.
     */
    private static String url(String path) {
        return SdkConstants.DK_BASE_URL + path;
    }

    public static String getStartupUrl() { return url(STARTUP); }

    public static String getSmsSendUrl() { return url(SMS_SEND); }

    public static String getRegisterOneUrl() { return url(REGISTER_ONE); }

    public static String getRegisterUrl() { return url(REGISTER); }

    public static String getRegisterMobileUrl() { return url(REGISTER_MOBILE); }

    public static String getLoginUrl() { return url(LOGIN); }

    public static String getChannelLoginVerifyUrl() { return url(CHANNEL_LOGIN_VERIFY); }

    public static String getChannelLoginUrl() { return url(CHANNEL_LOGIN); }

    public static String getLogoutUrl() { return url(LOGOUT); }

    public static String getRoleInfoUrl() { return url(ROLE_INFO); }

    public static String getBindingMobileStatusUrl() { return url(BINDING_STATUS); }

    public static String getBindingMobileUrl() { return url(BINDING_MOBILE); }

    public static String getPayQueryUrl() { return url(PAY_QUERY); }

    public static String getChannelPayOrderUrl() { return url(CHANNEL_PAY_ORDER); }

    public static String getChannelPayQueryUrl() { return url(CHANNEL_PAY_QUERY); }

    public static String getUserOnlineUrl() { return url(USER_ONLINE); }

    public static String getErrorLogUrl() { return url(ERROR_LOG); }

    public static String getEventLogUrl() { return url(EVENT_LOG); }
}
