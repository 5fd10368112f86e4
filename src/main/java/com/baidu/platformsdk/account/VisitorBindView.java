/*
 * Builds the guest-binding screen with an account, a WeChat and a QQ button that share one click
 * listener. A click shows loading and runs AccountActions.prepare. Only when that succeeds does
 * the clicked button start its flow. The web page is used for the account button, and
 * SocialLoginHelper with loginType 2 for the other two. The final SDK result reaches the
 * LoginFlowListener through VisitorBindCallback, while a failed pass login only shows a toast.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.SapiWebActivityNew;
import com.baidu.platformsdk.action.AccountActions;
import com.baidu.platformsdk.action.ActionCallback;
import com.baidu.platformsdk.controller.AccountContext;
import com.baidu.platformsdk.resource.ResourceIds;
import com.baidu.platformsdk.utils.SdkLog;
import com.baidu.platformsdk.utils.StatisticsLogger;
import com.baidu.platformsdk.utils.ToastHelper2;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 游客绑定View
 * This view is the LoginResultListener for the web, WX and QQ flows. A successful pass login
 * is then exchanged for an SDK login through loginWithBduss.
 */
public final class VisitorBindView implements View.OnTouchListener, LoginResultListener {

    /**
     * Package-private so VisitorBindCallback can reach the host activity and the loading controls;
     * listener may be null and is checked there.
     */
    AccountContext sdkContext;
    LoginFlowListener listener;
    private Context context;
    private View rootView;
    private LinearLayout loginButton;
    private LinearLayout wxLoginButton;
    private LinearLayout qqLoginButton;
    private boolean ready;
    private int mode;

    public VisitorBindView(AccountContext sdkContext, LoginFlowListener listener) {
        this.sdkContext = sdkContext;
        ready = true;
        this.listener = listener;
        mode = 1;
        initViews();
    }

    /**
     * Called from the constructor and again by getView when rootView is null; each call inflates a
     * new layout and binds the listeners again.
     */
    private void initViews() {
        context = sdkContext.getContext();
        rootView = LayoutInflater.from(context).inflate(
                ResourceIds.getId(context, "bdp_view_controller_account_visitor_bind_bd_account", "layout"), null);

        loginButton = (LinearLayout) rootView.findViewById(ResourceIds.getId(context, "btnLogin", "id"));
        wxLoginButton = (LinearLayout) rootView.findViewById(ResourceIds.getId(context, "btnOtherLoginWx", "id"));
        qqLoginButton = (LinearLayout) rootView.findViewById(ResourceIds.getId(context, "btnOtherLoginQQ", "id"));

        bindListeners();
    }

    private void bindListeners() {
        // onTouch returns false, so it never consumes events and the click listener below still
        // fires.
        loginButton.setOnTouchListener(this);

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new callback is built per click, so it can compare the clicked view with the
                // three buttons once prepare finishes.
                ActionCallback callback = new ActionCallback(context) {

                    @Override
                    public void onFailure(Context context, int code, String message) {
                        // On prepare failure the message is toasted, loading is hidden and no flow
                        // starts.
                        ToastHelper2.show(context, message);
                        sdkContext.hideLoading();
                    }

                    @Override
                    public void onSuccess(Context context) {
                        // Compares the view given to onClick. A view matching none of the buttons
                        // starts nothing but still hides loading.
                        if (view == loginButton) {
                            StatisticsLogger.getInstance(sdkContext.host.activity).onEvent("guest_up_baidu_click");
                            SapiWebActivityNew.show(sdkContext.host.activity, 8, VisitorBindView.this);
                        } else if (view == wxLoginButton) {
                            SocialLoginHelper helper = new SocialLoginHelper(sdkContext, VisitorBindView.this);
                            helper.loginWithWx(2);
                        } else if (view == qqLoginButton) {
                            SocialLoginHelper helper = new SocialLoginHelper(sdkContext, VisitorBindView.this);
                            helper.loginWithQq(2);
                        }

                        // Loading is hidden right after a flow starts, so the web or social flow
                        // runs without it; onLoginResult shows a new loading message once a pass
                        // login succeeds.
                        sdkContext.hideLoading();
                    }
                };

                // Shown before prepare so progress is visible while it runs; each prepare callback
                // hides it.
                sdkContext.showLoading(null);
                AccountActions.prepare(context, callback);

            }
        };

        loginButton.setOnClickListener(clickListener);
        wxLoginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);
        enableLoginButton();
    }

    private void enableLoginButton() {
        loginButton.setEnabled(true);
    }

    /**
     * Inflates only when rootView is null; after the constructor has run, it returns the existing
     * view.
     */
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    public void onLoginResult(int result, String reason) {
        // Success follows the same steps as in RegPhoneBindView, but with the plain login loading
        // message and with VisitorBindCallback, which adds the guest-upgrade statistics event.
        if (result == 0) {
            sdkContext.showLoadingMessage(ResourceIds.getId(sdkContext.getContext(), "bdp_dialog_loading_login", "string"));
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            String bduss = session.bduss;
            String username = session.username;
            String uid = session.uid;

            ICallback<Object> callback = new VisitorBindCallback(this);

            AccountActions.loginWithBduss(sdkContext.getContext(), username, bduss, uid, callback);
        } else {
            SdkLog.log("BaiduPlatformSDK", "pass login fail");
            // A null reason becomes the localized login-failure string; the toast is the only
            // failure signal, and the LoginFlowListener is not called.
            if (reason == null) {
                reason = sdkContext.host.activity.getString(
                        ResourceIds.getId(sdkContext.host.activity, "bdp_error_fail_login", "string"));
            }
            ToastHelper2.show(sdkContext.getContext(), reason);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        return false;
    }
}
