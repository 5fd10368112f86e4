/*
 * Tips screen built in code without a layout. openActivity packs the upgrade text, the real-name
 * flag and the notice into intent extras. onCreate shows one text line for each of them that is
 * present, followed by an OK button that finishes the screen.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录后的提示页：升级、实名认证、公告，逐条显示，"确定"关闭
 */
public class DkTipsActivity extends Activity {

    private static final String UPGRADE = "upgrade";
    private static final String REAL_NAME = "real_name";
    private static final String NOTICE = "notice";

    /** A null activity opens nothing. */
    public static void openActivity(Activity activity, String upgradeInfo, boolean needRealName, String notice) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DkTipsActivity.class);
        intent.putExtra(UPGRADE, upgradeInfo);
        intent.putExtra(REAL_NAME, needRealName);
        intent.putExtra(NOTICE, notice);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so the 48 margin looks smaller on denser screens.
        root.setPadding(48, 48, 48, 48);
        // Empty or missing strings skip their line. Example: upgrade "2.0", needRealName true and
        // no notice give two lines plus the button; with nothing set, only the button appears.
        if (!TextUtils.isEmpty(in.getStringExtra(UPGRADE))) {
            addText(root, "发现新版本：" + in.getStringExtra(UPGRADE));
        }
        if (in.getBooleanExtra(REAL_NAME, false)) {
            addText(root, "根据国家规定，游戏账号需要完成实名认证");
        }
        if (!TextUtils.isEmpty(in.getStringExtra(NOTICE))) {
            addText(root, "公告：" + in.getStringExtra(NOTICE));
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> finish());
        root.addView(ok);
        setContentView(root);
    }

    private void addText(LinearLayout root, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        root.addView(tv);
    }
}
