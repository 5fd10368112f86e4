/*
 * Base splash screen. onCreate stores this in mActivity for subclasses and removes the title bar.
 * If isShowLayout is true, it fills the screen with the start_background color, looked up by name.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zensavia.sdk.utils.ResourcesUtils;

/**
 * 闪屏基类。渠道子类在 onCreate 中初始化自己的 SDK，成功后打开游戏页面。
 */
public abstract class SplashActivity extends Activity {

    protected Activity mActivity;

    /** true：显示启动背景布局 */
    public abstract boolean isShowLayout();

    /** true：渠道不需要初始化步骤就可进入游戏（由子类自己处理） */
    public abstract boolean isDirectEnterGame();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must run before any content view is set, which is why it comes before setContentView;
        // Android rejects it after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isShowLayout()) {
            View v = new View(this);
            v.setBackgroundColor(getResources().getColor(ResourcesUtils.getIdByName(this, "color", "start_background"), null));
            setContentView(v);
        }
    }
}
