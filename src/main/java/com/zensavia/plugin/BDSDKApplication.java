/*
 * An Application subclass that does the same startup as BDSDKAppProxy. After super.onCreate, it
 * copies the developer settings into BDSDKConstants and then initialises BDGameSDK.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.util.Log;

/**
 * Title：百度渠道Application通道<br>
 */
public class BDSDKApplication extends Application {

    public static final String LOG_TAG = "BDSDKApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOG_TAG ,"application");

        BDSDKManager.getInstance().checkConstants(this);

        BDSDKManager.getInstance().initApplication(this);
    }

}
