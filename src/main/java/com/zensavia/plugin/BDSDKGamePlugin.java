/*
 * A game plugin that the host drives by method name. isSupportMethod reports whether any public
 * method has that name, and invokeMethod calls the public method of that name that takes one
 * CustomData. Its one action, exitGame, hands off to BDSDKManager.exitGame on the UI thread.
 */
package com.zensavia.plugin;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.impl.IGamePlugin;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.lang.reflect.Method;

/**
 * Title：百度渠道游戏通道<br>
 */
public class BDSDKGamePlugin implements IGamePlugin {

    public static final String LOG_TAG = "BDSDKGamePlugin";

    public BDSDKGamePlugin() {
        SdkLogUtils.i(LOG_TAG, "init invoked");
    }

    /**
     * 退出游戏
     *
     * @param customData
     */
    public void exitGame(final CustomData customData) {
        SdkLogUtils.i(LOG_TAG, "exitGame invoked");

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDSDKManager.getInstance().exitGame();
            }
        });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        SdkLogUtils.i(LOG_TAG, "isSupportMethod " + methodName);
        // getMethods also returns inherited public methods such as those of Object, and parameters
        // are not compared, so only the name decides the answer.
        Method[] methods = this.getClass().getMethods();
        boolean find = false;
        for (Method m : methods) {
            if (m.getName().equals(methodName)) {
                find = true;
                break;
            }
        }
        return find;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        SdkLogUtils.i(LOG_TAG, "invokeMethod " + methodName);

        Object obj = null;
        try {
            Method method = this.getClass().getMethod(methodName,
                    CustomData.class);
            obj = method.invoke(this, customData);
        } catch (Exception e) {
            // A missing method, or an exception thrown inside the invoked method, is only logged,
            // and null is returned.
            SdkLogUtils.printStackTrace(e);
        }
        return obj;
    }
}
