/*
 * Shows a login screen whose single text button starts BDSDKManager's login with this activity.
 * The back key is swallowed, so only code that calls finish can close the screen. openActivity
 * launches it without animation, and the startActivity and finish overrides suppress transitions
 * for anything this screen opens or closes.
 */
package com.zensavia.bdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensavia.plugin.BDSDKManager;
import com.zensavia.sdk.utils.ResourcesUtils;

public class BDSDKLoginActivity extends Activity {
	
	private static final String LOG_TAG = BDSDKLoginActivity.class.getSimpleName();

	private Activity mActivity = this;

	/**
	 * A null caller is ignored and nothing is launched.
	 */
	public static void openActivity(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, BDSDKLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(0, 0); // 去除动画
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0); // 去除动画
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "bdsdk_activity_login"));

		TextView tv_baidu_login = (TextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_baidu_login"));
		tv_baidu_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BDSDKManager.getInstance().login(mActivity);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// 禁用返回键
	}

}
