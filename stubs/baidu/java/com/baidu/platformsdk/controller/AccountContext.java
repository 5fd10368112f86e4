// Stand-in for the Baidu platform SDK's account screen context: the host activity and its loading dialog.
package com.baidu.platformsdk.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class AccountContext {
    /** The screen that hosts the account views. */
    public static class Host {
        public final Activity activity;

        Host(Activity activity) {
            this.activity = activity;
        }
    }

    public final Host host;
    private ProgressDialog loading;

    public AccountContext(Activity activity) {
        host = new Host(activity);
    }

    public Context getContext() {
        return host.activity;
    }

    public void showLoading(String message) {
        if (loading == null) {
            loading = new ProgressDialog(host.activity);
            loading.setCancelable(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void showLoadingMessage(int resId) {
        showLoading(host.activity.getString(resId));
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
