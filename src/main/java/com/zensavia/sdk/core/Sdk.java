/*
 * Singleton holding SDK runtime state: the current activity and its application, the parsed
 * developer config, the channel's lifecycle callback, per-channel-SDK init states and a
 * track-config string map. getDeveloperInfo parses a JSON asset into CustomData, caches it per
 * Application and copies key fields into SdkConstants. ZensaVia.init reads this config to pick
 * plugin classes, after first asking isInitFailed whether a channel SDK reported failure.
 */
package com.zensavia.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.LoginHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * SDK 运行状态：当前 Activity、开发者配置、渠道 SDK 初始化状态、生命周期回调
 */
public class Sdk {

    public static final String LOG_TAG = "Sdk";
    /** 开发者配置文件（assets） */
    public static final String DEVELOPER_INFO_FILE = "dk_developer_config.json";

    private static final Sdk INSTANCE = new Sdk();

    private Activity activity;
    /**
     * Written by setActivity and getDeveloperInfo; getDeveloperInfo compares it to decide whether
     * its cached config still applies.
     */
    private Application application;
    private CustomData developerInfo;
    private DkActivityCallback activityCallback;
    /** 渠道 SDK 名称 → 初始化状态（1 成功，2 失败） */
    private final Map<String, Integer> initSdks = new HashMap<>();
    /**
     * Set and read by key; a key never set reads as null.
     */
    private final Map<String, String> trackConfig = new HashMap<>();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the developer-info file once per application into a CustomData (all keys) and sets
     * SdkConstants from it. Null when the file is missing or not JSON.
     */
    public CustomData getDeveloperInfo(Context context) {
        Application app = (Application) context.getApplicationContext();
        // Returns the cache only when an earlier parse succeeded for the same Application; a
        // failed earlier read (null) is retried on every call.
        if (developerInfo != null && app == application) {
            return developerInfo;
        }
        application = app;
        // Cleared before reading, so any failure below returns null rather than an older config.
        developerInfo = null;
        try (InputStream in = context.getAssets().open(DEVELOPER_INFO_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the whole asset; read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8. Text that is not a JSON object throws and ends in the catch.
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            CustomData info = new CustomData();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Every top-level key is copied, so plugin class names and other custom keys
                // remain available to callers.
                info.put(key, json.get(key));
            }
            // A missing string key sets its constant to null, not back to ""; a missing or
            // non-numeric channel becomes 0 through getInteger.
            SdkConstants.DK_APPID = info.getString("DK_APPID");
            SdkConstants.DK_APPKEY = info.getString("DK_APPKEY");
            SdkConstants.DK_BASE_URL = info.getString("DK_BASE_URL");
            SdkConstants.DK_CURRENT_CHANNEL = info.getInteger("DK_CURRENT_CHANNEL");
            SdkConstants.DK_LOGIC_CHANNEL = info.getInteger("DK_LOGIC_CHANNEL");
            // Assigned only after all fields are copied, so a failure partway leaves developerInfo
            // null even if some SdkConstants were already set.
            developerInfo = info;
            SdkLogUtils.i(LOG_TAG, "developerInfo: appid = " + SdkConstants.DK_APPID + " url = " + SdkConstants.DK_BASE_URL);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return developerInfo;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Also updates the stored Application, which getDeveloperInfo's cache check compares
        // against.
        application = activity.getApplication();
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public void setActivityCallback(DkActivityCallback callback) {
        activityCallback = callback;
    }

    public DkActivityCallback getActivityCallback() {
        return activityCallback;
    }

    public boolean isLogin() {
        return LoginHelper.isLogin();
    }

    /** 结束当前进程 */
    public void killApp() {
        SdkLogUtils.i(LOG_TAG, "killApp");
        Process.killProcess(Process.myPid());
    }

    /** 记录渠道 SDK 初始化状态：1 成功，2 失败 */
    public void addInitSdk(Activity activity, String sdkName, int state) {
        SdkLogUtils.i(LOG_TAG, "addInitSdk " + sdkName + "：" + state);
        // A later report for the same SDK name replaces its earlier state.
        initSdks.put(sdkName, state);
    }

    /** True when some channel SDK recorded state 2. */
    public boolean isInitFailed() {
        // One failed SDK is enough; states other than 1 and 2 are stored but do not count here.
        return initSdks.containsValue(2);
    }

    public int getLogicChannel() {
        return SdkConstants.DK_LOGIC_CHANNEL;
    }

    public int getCurrentChannel() {
        return SdkConstants.DK_CURRENT_CHANNEL;
    }

    /** 隐藏渠道悬浮窗（用户插件的 "login_fail" 扩展方法） */
    public void hiddenFloatView() {
        // Goes through the user plugin's extendMethod; without a user plugin that supports it,
        // nothing happens.
        ZensaVia.getInstance().invokePluginMethod(1, "extendMethod", new CustomData().put("extendParams", "login_fail"));
    }

    public void setTrackConfigInfo(String key, String value) {
        trackConfig.put(key, value);
    }

    public String getTrackConfigInfo(String key) {
        return trackConfig.get(key);
    }
}
