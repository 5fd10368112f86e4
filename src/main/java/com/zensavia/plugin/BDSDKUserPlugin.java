/*
 * A user plugin that the host drives by method name through isSupportMethod and invokeMethod.
 * Creating it posts BDSDKManager.init to the UI thread, so the BDGameSDK listeners are registered
 * only once this constructor has run. login, logout, switchAccount, submitRoleInfo and
 * extendMethod each check their input where needed. Each then posts the matching BDSDKManager call
 * to the UI thread and returns without waiting for it. extendMethod turns the strings
 * login_success and login_fail into sdkLoginSuccess and sdkLoginFail.
 */
package com.zensavia.plugin;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.impl.IUserPlugin;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.lang.reflect.Method;

/**
 * Title：百度渠道用户通道<br>
 */
public class BDSDKUserPlugin implements IUserPlugin {

    public static final String LOG_TAG = "BDSDKUserPlugin";

    public BDSDKUserPlugin() {
        SdkLogUtils.i(LOG_TAG, "init invoked");

        // init runs through runOnUiThread, so it happens on the UI thread even when the plugin is
        // built elsewhere.
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDSDKManager.getInstance().init();
            }
        });
    }

    /**
     * 登录
     *
     * @param customData
     */
    public void login(final CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "login invoked");

        // customData is ignored. checkLogin chooses between an immediate BDGameSDK login and
        // opening the login activity.
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDSDKManager.getInstance().checkLogin();
            }
        });
    }

    /**
     * 注销
     *
     * @param customData
     */
    public void logout(CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "logout invoked");

        // BDSDKManager.logout only logs, so no BDGameSDK session is ended here.
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDSDKManager.getInstance().logout();
            }
        });
    }

    /**
     * 切换账号，此处只注销
     *
     * @param customData
     */
    public void switchAccount(CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "switchAccount invoked");

        // This is the same call as logout, and customData is unused.
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDSDKManager.getInstance().logout();
            }
        });
    }

    /**
     * 提交角色信息
     *
     * @param customData
     */
    public void submitRoleInfo(CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "submitRoleInfo invoked");

        // A null payload, or a missing roleInfoParams key, reports submitRoleInfoFail -107 and
        // returns. A null value gets the same result below.
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(LOG_TAG, "submitRoleInfo customData == null");
            ResultListenerHelper.submitRoleInfoFail(-107, "参数错误");
            return;
        }

        final RoleInfoParams roleInfoParams = (RoleInfoParams) customData.get("roleInfoParams");

        if (roleInfoParams == null) {
            SdkLogUtils.i(LOG_TAG, "submitRoleInfo roleInfoParams == null");
            ResultListenerHelper.submitRoleInfoFail(-107, "参数错误");
            return;
        }

        SdkLogUtils.i(LOG_TAG, "submitRoleInfo：" + customData.toJSONString());

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only roleInfoParams is passed on. The rest of customData serves only the log
                // line above.
                BDSDKManager.getInstance().submitRoleInfo(roleInfoParams);
            }
        });

    }

    /**
     * 扩展方法
     *
     * @param customData
     */
    public void extendMethod(final CustomData customData) {

        SdkLogUtils.i(LOG_TAG, "extendMethod invoked");

        // Unlike the other checks in this class, a missing payload or extendParams key returns
        // silently, with no failure callback.
        if (customData == null || !customData.contains("extendParams")) {
            SdkLogUtils.i(LOG_TAG, "extendMethod customData == null");
            return;
        }

        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact strings login_success and login_fail act. Any other extendParams
                // value, or null, does nothing.
                if ("login_success"
                        .equals(customData.getString("extendParams"))) {
                    SdkLogUtils.i(LOG_TAG, "extendMethod login success");
                    BDSDKManager.getInstance().sdkLoginSuccess();
                } else if ("login_fail".equals(customData.getString("extendParams"))) {
                    SdkLogUtils.i(LOG_TAG, "extendMethod login fail");
                    BDSDKManager.getInstance().sdkLoginFail();
                }
            }
        });

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        SdkLogUtils.i(LOG_TAG, "isSupportMethod " + methodName);
        // Matching is by name only, over all public methods including inherited ones. It can
        // therefore answer true for names that invokeMethod cannot call with a single CustomData.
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
            // The lookup needs a public method with exactly one CustomData parameter. A failed
            // lookup, or an exception in the call, is logged and gives null.
            Method method = this.getClass().getMethod(methodName,
                    CustomData.class);
            obj = method.invoke(this, customData);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return obj;
    }

}
