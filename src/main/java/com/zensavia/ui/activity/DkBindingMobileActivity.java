/*
 * Screen for binding a mobile number. The send button checks the mobile field and requests a code
 * of type 2. The bind button checks both fields and submits them. Each server answer passes
 * through Result, which runs the given success step or shows the server's message. The layout and
 * views are found by resource name at runtime, so these strings must match the resource files.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.callback.SmsCallback;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.HttpRequestApi;

/**
 * 绑定手机：输入手机号，发送短信验证码，提交绑定。成功 → BindingMobileListener.onSuccess；
 * 返回键 → onFailed（取消）。失败只提示，可重试。
 */
public class DkBindingMobileActivity extends Activity {

    /** 短信类型：2 绑定手机 */
    public static final String SMS_TYPE_BIND = "2";
    /**
     * Failure code passed with bindingMobileFail when the user presses back.
     */
    public static final int CODE_CANCEL = -20;

    private EditText etMobile;
    private EditText etCode;

    /** Toasts a failure; success does the given work. */
    private class Result implements SmsCallback {
        private final Runnable onSuccess;

        Result(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void onSuccess() {
            onSuccess.run();
        }

        @Override
        public void onFailed(int code, String msg) {
            // A failure only shows msg and leaves the screen open for another try; no listener is
            // told.
            ToastHelper.s(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(id("layout", "dk_activity_binding_mobile"));
        etMobile = findViewById(id("id", "dk_et_mobile"));
        etCode = findViewById(id("id", "dk_et_code"));
        findViewById(id("id", "dk_btn_send")).setOnClickListener(v -> {
            if (checkMobile()) {
                HttpRequestApi.sendSms(this, text(etMobile), SMS_TYPE_BIND, new Result(() -> ToastHelper.s("验证码已发送")), null);
            }
        });
        findViewById(id("id", "dk_btn_bind")).setOnClickListener(v -> {
            if (!checkMobile()) {
                return;
            }
            if (TextUtils.isEmpty(text(etCode))) {
                ToastHelper.s("请输入验证码");
                return;
            }
            // On success the toast, the listener notice and finish happen in that order.
            HttpRequestApi.bindingMobile(this, text(etMobile), text(etCode), new Result(() -> {
                ToastHelper.s("绑定成功");
                ResultListenerHelper.bindingMobileSuccess();
                finish();
            }), null);
        });
    }

    private int id(String type, String name) {
        return ResourcesUtils.getIdByName(this, type, name);
    }

    private static String text(EditText et) {
        // Trims the input, so a field holding only spaces counts as empty in both checks.
        return et.getText().toString().trim();
    }

    private boolean checkMobile() {
        if (TextUtils.isEmpty(text(etMobile))) {
            ToastHelper.s("请输入手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Reported before super.onBackPressed closes the screen. A screen already finished after a
        // successful bind cannot reach this.
        ResultListenerHelper.bindingMobileFail(CODE_CANCEL, "取消绑定");
        super.onBackPressed();
    }
}
