/*
 * Inflates the phone-registration layout, and its one button opens SapiWebActivityNew with this
 * object as the result listener. When the web flow reports success, the current SAPI session's
 * bduss, username and uid go to AccountActions.loginWithBduss, and RegPhoneCallback passes that
 * outcome to the LoginFlowListener. A failed web flow only logs and shows a toast, and the flow
 * listener is not told. initViews runs from the constructor, so sdkContext must already supply a
 * usable context.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.baidu.platformsdk.ICallback;
import com.baidu.platformsdk.SapiWebActivityNew;
import com.baidu.platformsdk.action.AccountActions;
import com.baidu.platformsdk.controller.AccountContext;
import com.baidu.platformsdk.resource.ResourceIds;
import com.baidu.platformsdk.utils.SdkLog;
import com.baidu.platformsdk.utils.ToastHelper2;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 手机快速注册View
 * The button opens the web page in mode 5, and this view receives the result.
 */
public final class RegPhoneBindView implements View.OnClickListener, LoginResultListener {

    /**
     * Package-private so RegPhoneCallback can hide loading and reach the host activity; listener
     * is read there too and may be null.
     */
    AccountContext sdkContext;
    LoginFlowListener listener;
    private Context context;
    private Button regButton;
    View view;
    private boolean ready;

    public RegPhoneBindView(AccountContext sdkContext, LoginFlowListener listener) {
        this.sdkContext = sdkContext;
        ready = false;
        this.listener = listener;
        initViews();
    }

    private void bindListeners() {
        regButton.setOnClickListener(this);
    }

    /**
     * Must finish before any click, because bindListeners uses regButton, which is looked up here
     * by the btnReg id.
     */
    final void initViews() {
        context = sdkContext.getContext();
        view = LayoutInflater.from(context).inflate(
                ResourceIds.getId(context, "bdp_view_controller_account_visitor_bind_bd_regphone", "layout"), null);

        regButton = (Button) view.findViewById(ResourceIds.getId(context, "btnReg", "id"));

        bindListeners();
    }

    @Override
    public void onLoginResult(int result, String reason) {
        // Result 0 means the pass login succeeded; any other value takes the failure branch.
        if (result == 0) {
            sdkContext.showLoadingMessage(ResourceIds.getId(context, "bdp_dialog_loading_account_created_login", "string"));
            // Credentials are read from the SAPI session rather than from the callback, so this
            // relies on the web flow having stored the session before it reports success.
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            String bduss = session.bduss;
            String username = session.username;
            String uid = session.uid;

            ICallback<Object> callback = new RegPhoneCallback(this);

            AccountActions.loginWithBduss(context, username, bduss, uid, callback);
        } else {
            SdkLog.log("BaiduPlatformSDK", "pass login fail");
            // Only a null reason falls back to the localized generic login-failure string; an
            // empty reason is shown as is.
            if (reason == null) {
                reason = sdkContext.host.activity.getString(
                        ResourceIds.getId(sdkContext.host.activity, "bdp_error_fail_login", "string"));
            }
            ToastHelper2.show(sdkContext.getContext(), reason);
        }
    }

    @Override
    public void onClick(View view) {
        // Only regButton starts the web flow; no other view has this listener.
        if (view == regButton) {
            SapiWebActivityNew.show(sdkContext.host.activity, 5, this);
        }
    }
}
