// Stand-in for the Baidu platform SDK's account error dialog.
package com.baidu.platformsdk.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.platformsdk.ICallback;

public final class ErrorDialogs {
    /** Shows the message; the chosen button answers (button, message, button), button as in DialogInterface. */
    public static void show(Activity activity, String message, ICallback<Integer> callback) {
        DialogInterface.OnClickListener l = (d, which) -> callback.onCallback(which, message, which);
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", l).setNegativeButton("取消", l).show();
    }
}
