/*
 * Lifecycle hooks a channel implements. ZensaVia forwards all of them except onCreate from the
 * game's activity, and only when a callback is set.
 */
package com.zensavia.sdk.core.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏 Activity 生命周期回调，渠道通过 Sdk.setActivityCallback 设置
 */
public interface DkActivityCallback {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
