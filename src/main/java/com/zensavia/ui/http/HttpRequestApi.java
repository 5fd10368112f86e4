/*
 * Static entry points for the SDK's HTTP calls: startup, SMS, login, registration, channel login
 * and pay, order polling, role info, phone binding, online status and log reporting. Most methods
 * serialize a request bean with Gson, pair it with the URL in a SignedRequest, post its params
 * through OkHttpRequest, and handle the reply in a BaseHttpListener subclass that also receives
 * the caller's outerListener. Success paths check the result before calling the matching callback.
 * Empty or rejected results are routed through that listener's own onError, so they end in
 * callback.onFailed. Login and register results become stored state through dealLoginSuccess and
 * dealRegisterSuccess, which share saveLoginState.
 */
package com.zensavia.ui.http;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.TrackHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.OnlineTypeBean;
import com.zensavia.ui.bean.http.login.LoginRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.login.ThirdLoginRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.register.RegisterMobileRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.callback.BindingStatusCallback;
import com.zensavia.ui.callback.ChannelLoginCallback;
import com.zensavia.ui.callback.ChannelPayCallback;
import com.zensavia.ui.callback.ChannelQueryCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.callback.LogoutCallback;
import com.zensavia.ui.callback.PayQueryCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.callback.RegisterOneCallback;
import com.zensavia.ui.callback.RoleInfoCallback;
import com.zensavia.ui.callback.SmsCallback;
import com.zensavia.ui.callback.StartupCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.listener.BaseHttpListener;
import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpParams;

/**
 * HTTP 请求 API
 */
public final class HttpRequestApi {

    /**
     * Waits passed to SdkHandlerUtils.postDelayed between pay-query polls, indexed by the attempt
     * that just got a non-final status. Attempt 0 waits 1000 and attempt 2 waits 3000. Attempt 3
     * never indexes this array, because both handlers fail with -106 first. The field is
     * package-private so PayQueryHandler and ChannelPayQueryHandler can read it.
     */
    static final int[] retryDelays = new int[]{1000, 2000, 3000};

    /**
     * 保存登录状态
     * 1.保存登录信息
     * 2.通知注册或登录成功
     * 3.显示升级、实名或公告提示
     */
    private static void saveLoginState(final UserInfo info, String id, String mem_id, String eid) {
        // Token, id and mem_id are written before ResultListenerHelper.loginSuccess runs, so the
        // stored values exist by the time listeners are notified.
        LoginHelper.saveUserToken(info.userToken);
        LoginHelper.saveUserId(id);
        LoginHelper.saveUserMemId(mem_id);
        // 登录成功或注册成功
        ResultListenerHelper.loginSuccess(info);
        // 有升级、需要实名或有公告时显示提示页
        if (SdkConstants.upgradeInfo != null || info.isNeedRealName || !TextUtils.isEmpty(SdkConstants.noticeInfo)) {
            // Posted with a delay of 100. Sdk.getInstance().getActivity() is read inside run(), so
            // the tips screen opens on whatever activity is current when the Runnable fires, not
            // when it was posted.
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), SdkConstants.upgradeInfo, info.isNeedRealName, SdkConstants.noticeInfo);
                }
            }, 100);
        }
        // A null or empty eid leaves both SdkConstants.eid and the eid file as they were.
        if (!TextUtils.isEmpty(eid)) {
            SdkConstants.eid = eid;
            CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
        }
        TrackHelper.track(Sdk.getInstance().getActivity(), TrackHelper.Event.LOGIN);
        // LOGIN_FLAG becomes 1 at the end of every login or registration that reaches this method,
        // after the LOGIN event is tracked.
        SpHelper.putInteger(SpHelper.Key.LOGIN_FLAG, 1);
    }

    // 上报启动
    public static void submitStartup(Activity activity, final StartupCallback callback, OnHttpListener outerListener) {
        StartUpBean reqBean = new StartUpBean();
        // open_cnt carries CommonHelper.startupOpenCount() as a string.
        reqBean.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));
        // When INIT_FLAG is stored as 1, the request asks for no retries. Any other value asks for
        // 2, including the default 0 when nothing was stored.
        final int init_flag = SpHelper.getInteger(SpHelper.Key.INIT_FLAG, 0);
        String url = ApiUrls.getStartupUrl();
        // The SignedRequest holds two values used here: params is what gets posted, and json is
        // handed to BaseHttpListener together with the URL and outerListener.
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitStartup：" + init_flag);
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .retryCount(init_flag == 1 ? 0 : 2) // 设置重试次数
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        StartupResultBean startupInfo = (StartupResultBean) result;
                        // A null StartupResultBean goes through this listener's onError as -104,
                        // so the callback gets onFailed instead of onStartupSuccess.
                        if (startupInfo != null) {
                            callback.onStartupSuccess(startupInfo);
                            SdkLogUtils.i("HttpRequestApi", "submitStartup onSucceedResult");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }

                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        // The message passed on is e.getMessage(). For the codes raised in this
                        // class, that is the text given when the Exception was created.
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitStartup onFailed");
                    }
                });
    }

    // 发送短信验证码
    public static void sendSms(Activity activity, String mobile, String smstype, final SmsCallback callback, OnHttpListener outerListener) {
        SmsSendRequestBean reqBean = new SmsSendRequestBean();
        reqBean.setMobile(mobile);
        // smstype is passed through as given. bindingMobile and submitRegisterMobile send "2" and
        // "1" respectively with the code that results.
        reqBean.setSmstype(smstype);
        String url = ApiUrls.getSmsSendUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "sendSms");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        SmsSendResultBean smsInfo = (SmsSendResultBean) result;
                        if (smsInfo != null) {
                            // Only non-null is checked; the SmsSendResultBean is not passed on,
                            // because onSuccess takes no arguments.
                            callback.onSuccess();
                            SdkLogUtils.i("HttpRequestApi", "sendSms onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "sendSms onFailed");
                    }
                });
    }

    // 登出
    public static void logout(Activity activity, int type, final LogoutCallback callback, OnHttpListener outerListener) {
        LogoutRequestBean reqBean = new LogoutRequestBean();
        reqBean.setType(type);
        String url = ApiUrls.getLogoutUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        // Local login state is cleared, the float view hidden and onLogout called before the
        // request is posted. The caller therefore sees a logout whatever the server replies.
        LoginHelper.clearLogin();
        Sdk.getInstance().hiddenFloatView();
        callback.onLogout();
        SdkLogUtils.i("HttpRequestApi", "logout");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    // Both outcomes only log; the callback was already notified and is not touched
                    // again.
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }
                });
    }

    // 提交角色信息
    public static void submitRoleInfo(Activity activity, CustomRoleInfoBean roleInfoExt, final RoleInfoCallback callback, OnHttpListener outerListener) {
        UproleinfoRequestBean reqBean = new UproleinfoRequestBean();
        // The caller's CustomRoleInfoBean is nested as the roleinfo field, so it is serialized as
        // part of this request's JSON.
        reqBean.setRoleinfo(roleInfoExt);
        String url = ApiUrls.getRoleInfoUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        // No result check is made: any success reply, even a null result, reaches
                        // onSubmitSuccess.
                        callback.onSubmitSuccess();
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onSuccess");
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onFailed");
                    }
                });
    }

    // 获取绑定手机信息
    public static void getBindingMobileStatus(Activity activity, final BindingStatusCallback callback, OnHttpListener outerListener) {

        // A BaseRequestBean with no method-specific fields set; its JSON alone is signed and
        // posted.
        BaseRequestBean reqBean = new BaseRequestBean();
        String url = ApiUrls.getBindingMobileStatusUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        // The reply is neither inspected nor passed on; any success reply, null
                        // included, calls onBindingStatusSuccess.
                        callback.onBindingStatusSuccess();
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");
                    }
                });
    }

    // 绑定手机：手机号 + 短信验证码（sendSms 发送），一次请求
    public static void bindingMobile(Activity activity, String mobile, String smscode, final SmsCallback callback, OnHttpListener outerListener) {
        RegisterMobileRequestBean reqBean = new RegisterMobileRequestBean();
        reqBean.setMobile(mobile);
        reqBean.setSmscode(smscode);
        // Uses the same bean class as submitRegisterMobile, but with smstype "2" instead of "1",
        // and without a password.
        reqBean.setSmstype("2");
        String url = ApiUrls.getBindingMobileUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "bindingMobile");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        // result is checked as a raw Object with no cast, so any non-null reply
                        // counts as success.
                        if (result != null) {
                            callback.onSuccess();
                            SdkLogUtils.i("HttpRequestApi", "bindingMobile onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "bindingMobile onFailed");
                    }
                });
    }

    // 获取一键注册用户信息
    public static void getRegisterOne(Activity activity, final RegisterOneCallback callback, OnHttpListener outerListener) {
        BaseRequestBean reqBean = new BaseRequestBean();
        String url = ApiUrls.getRegisterOneUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "getRegisterOne");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        RegisterOneResultBean registerOneInfo = (RegisterOneResultBean) result;
                        if (registerOneInfo != null) {
                            // The whole RegisterOneResultBean goes to the callback; a null result
                            // becomes -104.
                            callback.onSuccess(registerOneInfo);
                            SdkLogUtils.i("HttpRequestApi", "getRegisterOne onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getRegisterOne onFailed");
                    }
                });
    }

    // 提交手机注册数据
    public static void submitRegisterMobile(Activity activity, final String username, final String password, String smscode, final RegisterCallback callback, OnHttpListener outerListener) {
        RegisterMobileRequestBean reqBean = new RegisterMobileRequestBean();
        // The username argument is sent as the mobile field, and the same username and password
        // are echoed back to callback.onSuccess.
        reqBean.setMobile(username);
        reqBean.setPassword(password);
        reqBean.setSmscode(smscode);
        reqBean.setSmstype("1");
        String url = ApiUrls.getRegisterMobileUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        RegisterResultBean registerInfo = (RegisterResultBean) result;
                        // A result without cp_user_token counts as empty and fails with -104, just
                        // as a null result does.
                        if (registerInfo != null && !TextUtils.isEmpty(registerInfo.getCp_user_token())) {
                            callback.onSuccess(username, password, registerInfo);
                            SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onFailed");
                    }
                });
    }

    // 提交用户名注册数据
    public static void submitRegister(Activity activity, final String username, final String password, final RegisterCallback callback, OnHttpListener outerListener) {
        RegisterUserNameRequestBean reqBean = new RegisterUserNameRequestBean();
        reqBean.setUsername(username);
        // 如果密码为空，则随机生成8位密码
        final String sentPassword = TextUtils.isEmpty(password) ? SdkUtils.createNumberRandom(8) : password;
        reqBean.setPassword(sentPassword);
        String url = ApiUrls.getRegisterUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitRegister");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        RegisterResultBean registerInfo = (RegisterResultBean) result;
                        if (registerInfo != null && !TextUtils.isEmpty(registerInfo.getCp_user_token())) {
                            // sentPassword is handed back, not the argument. A caller that passed
                            // null or "" therefore receives the generated password in onSuccess.
                            callback.onSuccess(username, sentPassword, registerInfo);
                            SdkLogUtils.i("HttpRequestApi", "submitRegister onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegister onFailed");
                    }
                });
    }

    // 提交登录数据
    public static void submitLogin(Activity activity, final String username, final String password, final LoginCallback callback, OnHttpListener outerListener) {
        LoginRequestBean reqBean = new LoginRequestBean();
        reqBean.setUsername(username);
        reqBean.setPassword(password);
        String url = ApiUrls.getLoginUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitLogin");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        LoginResultBean loginInfo = (LoginResultBean) result;
                        // Same token rule as registration: a null result or an empty cp_user_token
                        // fails with -104.
                        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getCp_user_token())) {
                            // The caller's own username and password are returned alongside the
                            // result.
                            callback.onSuccess(username, password, loginInfo);
                            SdkLogUtils.i("HttpRequestApi", "submitLogin onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitLogin onFailed");
                    }
                });
    }

    // 提交第三方登录验证数据
    public static void submitChannelLoginVerify(Activity activity, CustomData customData, final ChannelLoginCallback callback, OnHttpListener outerListener) {
        ChannelBaseRequestBean reqBean = new ChannelBaseRequestBean();
        // Only channel_json_data is taken from customData for this verify step.
        reqBean.setChannel_json_data(customData.getString("channel_json_data"));
        String url = ApiUrls.getChannelLoginVerifyUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        ChannelBaseResultBean channelVerifyInfo = (ChannelBaseResultBean) result;
                        if (channelVerifyInfo != null) {
                            // Status "1" passes the verify. Any other status, null included, fails
                            // with -108, while a null bean fails with -104.
                            if ("1".equals(channelVerifyInfo.getStatus())) {
                                callback.onVerifySuccess(channelVerifyInfo);
                                SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onSuccess");
                            } else {
                                onError(-108, new Exception("第三方登录验证失败"));
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onFailed");
                    }
                });
    }

    // 通过渠道登录
    public static void submitChannelLogin(Activity activity, CustomData customData, final LoginCallback callback, OnHttpListener outerListener) {
        // Every field is copied from customData by key name, so the caller must put the values
        // under exactly these keys before calling.
        ThirdLoginRequestBean reqBean = new ThirdLoginRequestBean();
        reqBean.setOpenid(customData.getString("openid"));
        reqBean.setAccess_token(customData.getString("access_token"));
        reqBean.setUserfrom(customData.getString("userfrom"));
        reqBean.setExpires_date(customData.getString("expires_date"));
        reqBean.setChannel_json_data(customData.getString("channel_json_data"));
        reqBean.setNickname(customData.getString("nickname"));
        reqBean.setHead_img(customData.getString("head_img"));
        reqBean.setSex(customData.getString("sex"));
        reqBean.setCity(customData.getString("city"));
        reqBean.setProvince(customData.getString("province"));
        reqBean.setCountry(customData.getString("country"));
        reqBean.setYear(customData.getString("year"));
        String url = ApiUrls.getChannelLoginUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        LoginResultBean channelLoginInfo = (LoginResultBean) result;
                        if (channelLoginInfo != null && !TextUtils.isEmpty(channelLoginInfo.getCp_user_token())) {
                            // A channel login has no username or password, so empty strings go to
                            // the callback in their place.
                            callback.onSuccess("", "", channelLoginInfo);
                            SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onSuccess");
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onFailed");
                    }
                });
    }

    // 登录信息处理
    public static void dealLoginSuccess(String userfrom, LoginResultBean loginInfo) {
        UserInfo info = new UserInfo();
        info.userToken = loginInfo.getCp_user_token();
        info.userId = loginInfo.getMem_id();
        info.isLoginMode = true;
        // getMobile and getIdcard must not be null, because equals is called on them. Only "1"
        // sets isBindingMobile and only "0" sets isNeedRealName; every other value gives false.
        info.isBindingMobile = loginInfo.getMobile().equals("1");
        info.isNeedRealName = loginInfo.getIdcard().equals("0");
        info.nickname = loginInfo.getNickname();
        info.portrait = loginInfo.getPortrait();
        info.sex = loginInfo.getSex();
        info.city = loginInfo.getCity();
        info.province = loginInfo.getProvince();
        info.country = loginInfo.getCountry();
        info.birthdate = loginInfo.getYear();
        // A null or empty userfrom falls back to SdkConstants.userfrom.
        if (!TextUtils.isEmpty(userfrom)) {
            info.userfrom = userfrom;
        } else {
            info.userfrom = SdkConstants.userfrom;
        }
        // This value later gates reportUserOnline, which posts only when it is 1.
        SdkConstants.online = loginInfo.getOnline();
        // id and mem_id are stored separately through saveLoginState; info.userId also holds
        // mem_id.
        saveLoginState(info, loginInfo.getId(), loginInfo.getMem_id(), loginInfo.getEid());
        SdkLogUtils.i("HttpRequestApi", "dealLoginSuccess");
    }

    // 注册信息处理
    public static void dealRegisterSuccess(RegisterResultBean loginInfo) {
        UserInfo info = new UserInfo();
        info.userToken = loginInfo.getCp_user_token();
        info.userId = loginInfo.getMem_id();
        // isLoginMode false marks a registration in the UserInfo given to loginSuccess. No profile
        // fields are copied, and userfrom is always SdkConstants.userfrom.
        info.isLoginMode = false;
        info.isBindingMobile = loginInfo.getMobile().equals("1");
        info.isNeedRealName = loginInfo.getIdcard().equals("0");
        info.userfrom = SdkConstants.userfrom;
        SdkConstants.online = loginInfo.getOnline();
        saveLoginState(info, loginInfo.getId(), loginInfo.getMem_id(), loginInfo.getEid());
        SdkLogUtils.i("HttpRequestApi", "dealRegisterSuccess");
    }

    // 查询支付订单
    public static void queryPayOrder(Activity activity, String order_id, final PayQueryCallback callback, final int attempt, final OnHttpListener outerListener) {
        QueryOrderRequestBean reqBean = new QueryOrderRequestBean();
        reqBean.setOrder_id(order_id);
        String url = ApiUrls.getPayQueryUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "payQuery");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .retryCount(2)
                .async(new PayQueryHandler(url, signedRequest.json, outerListener, callback, attempt, activity, order_id, outerListener));
    }

    // 提交第三方预下单参数
    public static void submitChannelPayOrder(Activity activity, final CustomData customData, ChannelOrderPayRequestBean reqBean, final ChannelPayCallback callback, OnHttpListener outerListener) {
        String url = ApiUrls.getChannelPayOrderUrl();
        // reqBean is built by the caller and serialized exactly as given.
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayOrder");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .async(new BaseHttpListener(url, signedRequest.json, outerListener) {
                    @Override
                    public void onSucceed(Object result) {
                        super.onSucceed(result);
                        ChannelOrderPayResultBean channelPayInfo = (ChannelOrderPayResultBean) result;
                        if (channelPayInfo != null) {
                            // Status "1" calls onSwitchPay without touching customData. Any other
                            // status needs an order id and fails with -107 without one.
                            if ("1".equals(channelPayInfo.getStatus())) {
                                callback.onSwitchPay();
                                SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSwitchPay");
                            } else {
                                if (TextUtils.isEmpty(channelPayInfo.getOrder_id())) {
                                    onError(-107, new Exception("参数错误"));
                                } else {
                                    // The caller's customData is modified in place: order_id is
                                    // always added and order_json_data only when non-empty. For
                                    // example, a reply with order_id "A1" and an empty
                                    // order_json_data adds only order_id. The same object then
                                    // goes to onSuccess.
                                    customData.put("order_id", channelPayInfo.getOrder_id());
                                    if (!TextUtils.isEmpty(channelPayInfo.getOrder_json_data())) {
                                        customData.put("order_json_data", channelPayInfo.getOrder_json_data());
                                    }
                                    callback.onSuccess(customData);
                                    SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSuccess");
                                }
                            }
                        } else {
                            onError(-104, new Exception("数据为空"));
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        super.onError(statusCode, e);
                        callback.onFailed(statusCode, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onFailed");
                    }
                });
    }

    // 查询第三方支付订单
    public static void queryChannelPayOrder(Activity activity, String order_id, ChannelQueryCallback callback, int attempt, OnHttpListener outerListener) {
        QueryOrderRequestBean reqBean = new QueryOrderRequestBean();
        reqBean.setOrder_id(order_id);
        String url = ApiUrls.getChannelPayQueryUrl();
        final SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery");
        OkHttpRequest.post(activity)
                .url(url)
                .params(signedRequest.params)
                .retryCount(2)
                .async(new ChannelPayQueryHandler(url, signedRequest.json, outerListener, callback, attempt, activity, order_id, outerListener));
    }

    // 上报用户当前在线状态
    public static void reportUserOnline(Activity activity, String type) {
        // Two checks must pass: a logged-in user, and SdkConstants.online equal to 1, as last set
        // by dealLoginSuccess or dealRegisterSuccess.
        if (LoginHelper.isLogin()) {
            if (SdkConstants.online == 1) {
                OnlineTypeBean reqBean = new OnlineTypeBean();
                reqBean.setOnline(type);
                String url = ApiUrls.getUserOnlineUrl();
                SignedRequest signedRequest = new SignedRequest(url, GsonUtils.getGson().toJson(reqBean));
                // A null listener is passed to async, so no reply is handled for this report.
                OkHttpRequest.post(activity).url(url).params(signedRequest.params).async(null);// 上报用户当前状态
                SdkLogUtils.i("HttpRequestApi", "reportUserOnline：" + type);
            } else {
                SdkLogUtils.i("HttpRequestApi", "reportUserOnline no report");
            }
        } else {
            SdkLogUtils.i("HttpRequestApi", "reportUserOnline is not login");
        }
    }

    // 上报错误日志
    public static void reportErrorLog(Activity activity, String errorMsg, String errorCode, String remarks, String requestUrl) {
        // app_id goes in the query string. The fields are posted as plain HttpParams rather than
        // through SignedRequest, and no listener is attached.
        String url = ApiUrls.getErrorLogUrl() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams params = new HttpParams();
        params.put("errorMsg", errorMsg);
        params.put("errorCode", errorCode);
        params.put("remarks", remarks);
        params.put("requestUrl", requestUrl);
        // "other" carries the JSON of a newly built BaseRequestBean alongside the error fields.
        params.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(params).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportErrorLog");
    }

    // 上报打点事件
    public static void reportEventLog(Activity activity, String eventName) {
        // Same shape as reportErrorLog, with only eventName next to the "other" JSON.
        String url = ApiUrls.getEventLogUrl() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams params = new HttpParams();
        params.put("eventName", eventName);
        params.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(params).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportEventLog");
    }

}
