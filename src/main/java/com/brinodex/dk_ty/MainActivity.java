/*
 * Hosts the game's web page in a full-screen WebView and connects it to the ZensaVia SDK. In the
 * SDK path, onCreate registers every SDK listener and calls init. The WebView is set up and loaded
 * only after init succeeds, with a timestamp and the resolved platform channel appended to the
 * URL. The page calls back into this activity through the "androidApp" JavaScript interface to log
 * in, bind a phone, submit role data and pay. SDK results return by invoking the JavaScript
 * function name the page passed in its earlier call. Role and payment parameters are held in
 * fields between calls, and lifecycle events are forwarded to the SDK.
 */
package com.brinodex.dk_ty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.DeviceUtils;

import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    // 渠道ID
    public String channelID = "1";
    // 测试服
    public String testUrl = "https://game.example/index_test.html";
    // 正式服
    public String url = "https://game.example/index_tydk.html";
    // 不用 SDK 的服务器包
    public boolean isNotSDK = false;
    // 登录成功后调用的方法名
    public String loginCallback = "";
    // 登出后需要调用的方法名
    public String logoutCallback = "";
    // 绑定成功后调用的方法名
    public String bindingCallBack = "";
    // 获取绑定状态后调用的方法名
    public String getBindingStatusCallBack = "";
    // 最近一次请求是否为绑定（否则为查询绑定状态）
    private boolean isBinding = false;
    // 是否将 H5 包内置到App内
    public boolean isLocal = false;
    // 是否使用测试服
    public boolean isTestServer = false;

    /**
     * Accepts a single identifier or a dot-separated chain of them, such as "window.game.onLogin";
     * any name containing parentheses, spaces or quotes fails, so callJs skips it.
     */
    private static final Pattern CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Created on first use by setRoleInfo or savePlayerInfo, then reused and overwritten field by
     * field on every later call.
     */
    private RoleInfoParams roleInfo;
    /**
     * Filled only by setCustomPayParam; pay() hands it to the SDK as it stands, so it is null if
     * the page never called setCustomPayParam.
     */
    private PayParams payParam;
    private WebView webView;
    private ImageView startImg;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Only the two non-SDK modes hide the splash image when the page finishes loading; in
            // the SDK path it stays up until login succeeds.
            if (isLocal || isNotSDK) {
                startImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws, so this
        // order cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        // 隐藏标题栏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Layout and view ids are looked up by resource name at runtime, and getIdentifier returns
        // 0 for a missing name, so renaming activity_main, startImg or webView in resources breaks
        // these lookups.
        setContentView(getResources().getIdentifier("activity_main", "layout", getPackageName()));
        fullScreen();
        startImg = (ImageView) findViewById(getResources().getIdentifier("startImg", "id", getPackageName()));
        webView = (WebView) findViewById(getResources().getIdentifier("webView", "id", getPackageName()));
        // Three start modes: an embedded page, a no-SDK test page, or the SDK path, where the
        // WebView is not touched here and is loaded only when SDK init reports success.
        if (isLocal) {
            // 将 H5 内置到包内
            url = "http://192.168.100.252:8021/local3/index_app.html" + "?v=" + new Date().getTime();
            initWebView();
        } else if (isNotSDK) {
            // 不使用 SDK，直接加载测试页
            url = "https://game.example/index_test.html" + "?v=" + new Date().getTime();
            initWebView();
        } else {
            // isTestServer only swaps the base URL; the query string is added later by the init
            // success handler.
            if (isTestServer) {
                url = this.testUrl;
            }
            addListener();
        }
    }

    /**
     * 全屏 API
     */
    private void fullScreen() {
        // SYSTEM_UI_FLAG_FULLSCREEN hides only the status bar; the navigation bar is left as it
        // is.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Exposes this activity to the page as window.androidApp; on API 17 and later, only the
        // methods marked @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(this, "androidApp");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl(url);
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Every listener is set before init(this) at the end, so the init result and all later SDK
     * events find a handler already in place.
     */
    public void addListener() {
        ZensaVia.getInstance().setInitListener(new InitListener() {
            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Log.e("", "ZensaVia init success");
                // The channel falls back in order: the logic channel, then the current channel,
                // then the fixed 1135 when both report 0.
                int currentPlatform = Sdk.getInstance().getLogicChannel();
                if (currentPlatform == 0) {
                    currentPlatform = Sdk.getInstance().getCurrentChannel();
                }
                if (currentPlatform == 0) {
                    // 取不到渠道时使用默认渠道
                    currentPlatform = 1135;
                }
                Long time = new Date().getTime();
                // The query is appended to the url field itself, so later reloads after logout or
                // an account switch reuse it. For example, with no channel found, the base page
                // gains "?v=<millis>&debug=1&platform=1135".
                url = url + "?v=" + time + "&debug=1" + "&platform=" + currentPlatform;
                initWebView();
            }
        });

        ZensaVia.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.e("", userInfo.toString());
                JSONObject object = new JSONObject();
                try {
                    object.put("userID", userInfo.userId);
                    object.put("token", userInfo.userToken);
                    // The callback receives this JSON text unquoted, so the JavaScript function
                    // gets an object with userID, token and imei. If a JSONException occurs, only
                    // the remaining keys are lost and the callback still runs.
                    object.put("imei", DeviceUtils.getDeviceId(MainActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJs(loginCallback, object.toString());
                // In the SDK path, this is the only place the splash image is removed.
                startImg.setVisibility(View.GONE);
            }
        });

        ZensaVia.getInstance().setPayListener(new PayListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
            }
        });

        ZensaVia.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Logout and account switch both reload the page from url, which already carries
                // the query added on init, so the game starts again from a fresh load.
                webView.loadUrl(url);
            }
        });

        ZensaVia.getInstance().setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                webView.loadUrl(url);
            }
        });

        ZensaVia.getInstance().setBindingMobileListener(new BindingMobileListener() {
            // Both outcomes go to the callback of the last request (binding or status) as a bare boolean literal.
            @Override
            public void onFailed(int code, String msg) {
                callJs(isBinding ? bindingCallBack : getBindingStatusCallBack, String.valueOf(false));
            }

            @Override
            public void onSuccess() {
                callJs(isBinding ? bindingCallBack : getBindingStatusCallBack, String.valueOf(true));
            }
        });
        ZensaVia.getInstance().setSubmitRoleInfoListener(new SubmitRoleInfoListener() {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess() {
            }
        });

        // init is called last; its result arrives through the InitListener above, and that
        // listener is what loads the WebView.
        ZensaVia.getInstance().init(this);
    }

    /**
     * Calls a page function by loading a javascript: URL; for example, callback "onBind" with args
     * "true" runs onBind(true). A null or non-matching name is dropped without any call or error.
     * args is inserted verbatim, so it must already be a valid JavaScript expression.
     */
    private void callJs(String callback, String args) {
        if (callback != null && CALLBACK_NAME.matcher(callback).matches()) {
            webView.loadUrl("javascript:" + callback + "(" + args + ")");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour never runs; the SDK gets the event
        // and is then always asked to exit the game.
        ZensaVia.getInstance().onBackPressed();
        ZensaVia.getInstance().exitGame();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZensaVia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        ZensaVia.getInstance().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZensaVia.getInstance().onDestroy();

        // webView is found in onCreate in every mode, so destroy runs even when the SDK path never
        // loaded a page.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        ZensaVia.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZensaVia.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZensaVia.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ZensaVia.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZensaVia.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZensaVia.getInstance().onStop();
    }

    @JavascriptInterface
    public void bindingMobile(String bindingCallBack) {
        // Records the callback and marks the request as a bind, so the shared
        // BindingMobileListener sends its result to bindingCallBack. A status query made before
        // that result arrives flips isBinding and redirects the result.
        this.bindingCallBack = bindingCallBack;
        isBinding = true;
        ZensaVia.getInstance().bindingMobile();
    }

    @JavascriptInterface
    public void bindingMobileStatus(String getBindingStatusCallBack) {
        // Marks the request as a status query, so the next BindingMobileListener result goes to
        // this callback.
        this.getBindingStatusCallBack = getBindingStatusCallBack;
        isBinding = false;
        ZensaVia.getInstance().isBindingMobile();
    }

    @JavascriptInterface
    public void login(String loginCallback) {
        // Only the latest name is kept; a second login call before the SDK answers replaces the
        // callback that receives the result.
        this.loginCallback = loginCallback;
        ZensaVia.getInstance().login();
    }

    @JavascriptInterface
    public void logout() {
        ZensaVia.getInstance().logout();
    }

    @JavascriptInterface
    public void pay() {
        // The PayListener only toasts failures, so the page is never told the outcome of a
        // payment.
        ZensaVia.getInstance().pay(payParam);
    }


    @JavascriptInterface
    public void savePlayerInfo(int dataType, String serverId, String serverName, String roleId, String roleName, String rolePartyId, String rolePartyName, String roleLevelStr, int roleVip, float roleBalance) {
        if (roleInfo == null) {
            roleInfo = new RoleInfoParams();
        }
        int roleLevel = Integer.parseInt(roleLevelStr);

        roleInfo.setDataType(dataType);
        roleInfo.setRolePartyId(rolePartyId);
        roleInfo.setRolePartyName(rolePartyName);
        roleInfo.setRoleBalance(roleBalance);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleVip(roleVip);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);

        ZensaVia.getInstance().submitRoleInfo(roleInfo);
        Log.e("submitRoleInfo:", roleInfo.toString());
    }

    @JavascriptInterface
    public void setCustomPayParam(String orderId, float price, int count, String productId, String productName, String productDesc, int exchangeRate, String currencyName, String extension) {
        if (payParam == null) {
            payParam = new PayParams();
        }
        payParam.setOrderId(orderId);
        payParam.setPrice(price);
        payParam.setCount(count);
        payParam.setProductId(productId);
        payParam.setProductName(productName);
        payParam.setProductDesc(productDesc);
        payParam.setExchangeRate(exchangeRate);
        payParam.setCurrencyName(currencyName);
        payParam.setExtension(extension);
        // Attaches roleInfo as it stands; if neither setRoleInfo nor savePlayerInfo has run yet,
        // this is null.
        payParam.setRoleInfo(this.roleInfo);
    }

    @JavascriptInterface
    public void setRoleInfo(String serverId, String serverName, String roleId, String roleName, String rolePartyId, String rolePartyName, int roleLevel, int roleVip, float roleBalance) {
        if (roleInfo == null) {
            roleInfo = new RoleInfoParams();
        }

        // dataType is fixed at 1, and unlike savePlayerInfo nothing is submitted here; the values
        // only reach the SDK through a later submit or payment.
        roleInfo.setDataType(1);
        roleInfo.setRolePartyId(rolePartyId);
        roleInfo.setRolePartyName(rolePartyName);
        roleInfo.setRoleBalance(roleBalance);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleVip(roleVip);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
    }

    @JavascriptInterface
    public void switchAccount() {
        ZensaVia.getInstance().switchAccount();
    }

    @JavascriptInterface
    public void setLogoutCallback(String callback) {
        this.logoutCallback = callback;
    }
}
