// Stand-in for the Baidu platform SDK's action callback.
package com.baidu.platformsdk.action;

import android.content.Context;

public abstract class ActionCallback {
    final Context context;

    public ActionCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Context context);

    public abstract void onFailure(Context context, int code, String message);
}
