// Stand-in for the Baidu platform SDK's toast helper.
package com.baidu.platformsdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper2 {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
