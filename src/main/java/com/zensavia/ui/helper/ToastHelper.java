package com.zensavia.ui.helper;

import android.widget.Toast;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkHandlerUtils;

public class ToastHelper {

    /** Short toast on the application context, shown from the UI thread. */
    public static void s(String msg) {
        SdkHandlerUtils.runOnUiThread(() -> Toast.makeText(Sdk.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show());
    }
}
