// Stand-in for the Baidu platform SDK's account server actions; answers later on the main thread.
package com.baidu.platformsdk.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.ICallback;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

public final class AccountActions {
    /** Test hook: a non-zero code is the next loginWithBduss answer, with nextMessage. */
    public static int nextCode;
    public static String nextMessage;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Fails when the device has no connected network. */
    public static void prepare(Context context, ActionCallback callback) {
        NetworkInfo net = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            post(() -> callback.onSuccess(callback.context));
        } else {
            post(() -> callback.onFailure(callback.context, -1, "网络不可用，请检查网络设置"));
        }
    }

    /** Signs in to the platform with a pass session: code 0 only for the current session's credentials. */
    public static void loginWithBduss(Context context, String username, String bduss, String uid, ICallback<Object> callback) {
        SapiAccount s = SapiAccountManager.getInstance().getSession();
        boolean valid = s != null && s.bduss.equals(bduss) && s.uid.equals(uid) && s.username.equals(username);
        int code = nextCode != 0 ? nextCode : valid ? 0 : 4;
        String msg = nextCode != 0 ? nextMessage : valid ? "登录成功" : "登录状态已失效";
        nextCode = 0;
        post(() -> callback.onCallback(code, msg, code == 0 ? uid : null));
    }
}
