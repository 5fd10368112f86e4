/*
 * Starts WeChat or QQ third-party login through PassportLoginManager. It reports to a
 * LoginResultListener as 0 with an empty reason on success or -1001 with a message on failure.
 * Both entry points first call isWxReady, which checks WeChat install status and, when that is not
 * ready, shows a dialog offering to install or update WeChat instead of logging in. The loginType
 * argument only selects statistics event names: 1 for login-screen events, 2 for guest-upgrade
 * events, and any other value logs none.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.platformsdk.account.passport.PassportLoginCallback;
import com.baidu.platformsdk.account.passport.PassportLoginError;
import com.baidu.platformsdk.account.passport.PassportLoginManager;
import com.baidu.platformsdk.account.passport.SocialLoginRequest;
import com.baidu.platformsdk.controller.AccountContext;
import com.baidu.platformsdk.pay.channel.impl.PayChannelBase;
import com.baidu.platformsdk.utils.PermissionUtils;
import com.baidu.platformsdk.utils.ResourceStrings;
import com.baidu.platformsdk.utils.SdkLog;
import com.baidu.platformsdk.utils.StatisticsLogger;
import com.baidu.platformsdk.wxpay.WxPayStatus;
import com.baidu.platformsdk.wxpay.install.WxInstallCallback;
import com.baidu.platformsdk.wxpay.install.WxInstaller;
import com.baidu.platformsdk.widget.ConfirmDialog;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 第三方登录相关helper
 */
public final class SocialLoginHelper {
    /**
     * activity is taken once from sdkContext.host in the constructor, so a later change of the
     * host activity is not seen by this helper.
     */
    AccountContext sdkContext;
    Activity activity;
    LoginResultListener loginListener;
    /**
     * Download location handed to WxInstaller when the user chooses to install or update from the
     * dialog.
     */
    String apkUrl = "https://download.example/v1/app-release-3.apk";

    public SocialLoginHelper(AccountContext sdkContext, LoginResultListener listener) {
        this.sdkContext = sdkContext;
        activity = sdkContext.host.activity;
        loginListener = listener;
    }

    /**
     * Returns true when WxInstaller reports a state of 2 or higher. Otherwise it shows the install
     * dialog as a side effect and returns false, so callers simply do nothing more.
     */
    private boolean isWxReady() {
        WxPayStatus status = WxInstaller.checkStatus(activity);
        if (status.state >= 2) {
            return true;
        } else {
            showInstallDialog(status);
        }
        return false;
    }

    private void showInstallDialog(WxPayStatus status) {
        String hint;
        String btnText;
        // A positive installed version means WeChat is present but not ready, so the dialog asks
        // for an update; zero or less is treated as not installed. Example: installedVersion 0
        // picks the not-installed hint and the install button text.
        if (status.installedVersion > 0) {
            hint = ResourceStrings.getString(activity, "bdp_account_weixin_app_need_update");
            btnText = ResourceStrings.getString(activity, "bdp_account_weixin_app_update");
        } else {
            hint = ResourceStrings.getString(activity, "bdp_account_weixin_app_not_installed");
            btnText = ResourceStrings.getString(activity, "bdp_account_weixin_app_install");
        }

        // Final so the anonymous click listeners below can dismiss it.
        final ConfirmDialog dialog = new ConfirmDialog(activity);

        // Logged each time the dialog is built, before the user picks anything.
        StatisticsLogger.getInstance(activity).onEvent("pay_wechat_install");

        // Button A only dismisses the dialog and logs a cancel event; loginListener gets no
        // result, so the login attempt ends silently.
        dialog.setButtonA(ResourceStrings.getString(activity, "bdp_account_weixin_pay_by_others"),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        StatisticsLogger.getInstance(activity).onEvent("pay_wechat_install_cancel");
                    }
                }, ConfirmDialog.ButtonType.notSuggestion)
                .setButtonB(btnText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both install and write permissions must already be granted; if either
                        // check fails, this tap does nothing and the dialog stays open.
                        if (PermissionUtils.checkApkInstallPermission(sdkContext.host.activity) && PermissionUtils.checkWritePermission(sdkContext.host.activity)) {
                            dialog.dismiss();
                            SdkLog.trace();
                            sdkContext.showLoading(null);
                            // The install callback only logs its message under the PayChannelBase
                            // tag; it does not reach loginListener or restart the login.
                            WxInstaller.downloadAndInstall(activity, 0, apkUrl, new WxInstallCallback() {

                                @Override
                                public void onCallback(int state, String message, Object extras) {
                                    String tag = PayChannelBase.class.getSimpleName();
                                    SdkLog.log(tag, message);
                                }
                            });
                            StatisticsLogger.getInstance(activity).onEvent("pay_wechat_install_begin");
                        }

                    }
                })
                .setContent(hint);
        dialog.show();
    }

    /**
     * Builds a SocialLoginRequest with the WEIXIN type and hands it to PassportLoginManager.login.
     * The callback maps success to 0 and failure to -1001.
     */
    public final void loginWithWx(final int loginType) {
        if (loginType == 1) {
            StatisticsLogger.getInstance(activity).onEvent("login_wx_click");
        } else if (loginType == 2) {
            StatisticsLogger.getInstance(activity).onEvent("guest_up_wx_click");
        }

        if (isWxReady()) {
            PassportLoginManager loginManager = new PassportLoginManager();
            SocialLoginRequest socialLoginRequest = new SocialLoginRequest();
            socialLoginRequest.socialType = SocialType.WEIXIN;
            loginManager.login(activity, new PassportLoginCallback() {

                @Override
                public void onSuccess() {
                    SdkLog.trace();

                    if (loginType == 1) {
                        StatisticsLogger.getInstance(activity).onEvent("login_wx_success");
                    } else if (loginType == 2) {
                        StatisticsLogger.getInstance(activity).onEvent("guest_up_wx_success");
                    }

                    loginListener.onLoginResult(0, "");
                }

                @Override
                public void onFailure(PassportLoginError error) {
                    SdkLog.trace();

                    if (loginType == 1) {
                        StatisticsLogger.getInstance(activity).onEvent("login_wx_fail");
                    } else if (loginType == 2) {
                        StatisticsLogger.getInstance(activity).onEvent("guest_up_wx_fail");
                    }

                    String errMsg = error.errorMessage;
                    // A null or empty error message is replaced by a fixed Chinese unknown-error
                    // text, so the listener gets a non-empty reason on this path.
                    if (!TextUtils.isEmpty(errMsg)) {
                        loginListener.onLoginResult(-1001, errMsg);
                    } else {
                        loginListener.onLoginResult(-1001, "未知错误");
                    }
                }
            }, socialLoginRequest);
        }
    }

    /**
     * Uses ssoLogin with QQ_SSO instead of a request object; the statistics and the result mapping
     * follow the same pattern as loginWithWx.
     */
    public final void loginWithQq(final int loginType) {
        if (loginType == 1) {
            StatisticsLogger.getInstance(activity).onEvent("login_qq_click");
        } else if (loginType == 2) {
            StatisticsLogger.getInstance(activity).onEvent("guest_up_qq_click");
        }

        if (isWxReady()) {
            PassportLoginManager loginManager = new PassportLoginManager();
            loginManager.ssoLogin(activity, new PassportLoginCallback() {

                @Override
                public void onSuccess() {
                    SdkLog.trace();

                    if (loginType == 1) {
                        StatisticsLogger.getInstance(activity).onEvent("login_qq_success");
                    } else if (loginType == 2) {
                        StatisticsLogger.getInstance(activity).onEvent("guest_up_qq_success");
                    }

                    loginListener.onLoginResult(0, "");
                }

                @Override
                public void onFailure(PassportLoginError error) {
                    SdkLog.trace();

                    String errMsg = error.errorMessage;
                    if (loginType == 1) {
                        StatisticsLogger.getInstance(activity).onEvent("login_qq_fail");
                    } else if (loginType == 2) {
                        StatisticsLogger.getInstance(activity).onEvent("guest_up_qq_fail");
                    }

                    if (!TextUtils.isEmpty(errMsg)) {
                        loginListener.onLoginResult(-1001, errMsg);
                    } else {
                        loginListener.onLoginResult(-1001, "未知错误");
                    }
                }
            }, SocialType.QQ_SSO);
        }
    }
}
