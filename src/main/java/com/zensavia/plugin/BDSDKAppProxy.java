/*
 * Implements the DkApplicationProxy startup hooks: on app create it loads the BDSDK_* settings
 * into BDSDKConstants and then initialises BDGameSDK with the Application, in that order.
 * onAppAttachBaseContext does nothing.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zensavia.sdk.core.callback.DkApplicationProxy;

/**
 * Title：百度渠道Application代理通道<br>
 */
public class BDSDKAppProxy implements DkApplicationProxy {

    public static final String LOG_TAG = "BDSDKAppProxy";

    public void onAppAttachBaseContext(Context paramContext){}

    public void onAppCreate(Application application) {
        Log.i(LOG_TAG ,"appProxy："+application);

        BDSDKManager.getInstance().checkConstants(application);
        BDSDKManager.getInstance().initApplication(application);
    }
}
