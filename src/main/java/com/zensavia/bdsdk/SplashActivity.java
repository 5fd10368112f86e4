/*
 * Replaces the base splash flow without a layout and without direct entry. onCreate initialises
 * BDGameSDK with fixed app settings and an orientation taken from a constant. Only a zero result
 * code records the SDK as initialised with status 1, then starts the game's main activity and
 * closes this screen. Any other code records status 2, shows a toast asking the player to reopen
 * the game, and stays here.
 */
package com.zensavia.bdsdk;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.zensavia.plugin.BDSDKConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.ToastHelper;

public class SplashActivity extends com.zensavia.ui.activity.SplashActivity {
	public static final String TAG = "BDSplashActivity";

	/**
	 * 是否需要展示初始化布局
	 */
	@Override
	public boolean isShowLayout() {
		return false;
	}

	@Override
	public boolean isDirectEnterGame() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBDGameSDK();
	}

	private void initBDGameSDK() {

		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(BDSDKConstants.BDSDK_APP_ID);
		mBDGameSDKSetting.setAppKey(BDSDKConstants.BDSDK_APP_KEY);
		mBDGameSDKSetting.setMode(BDGameSDKSetting.SDKMode.ONLINE);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

		// 1 表示横屏
		if (BDSDKConstants.BDSDK_ORIENTATION == 1) {
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		} else {
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		}

		BDGameSDK.init(mActivity, mBDGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Only resultCode 0 counts as success; every other code takes the failure branch.
				switch (resultCode) {
				case 0:
					// 1：初始化成功
					Sdk.getInstance().addInitSdk(mActivity, BDSDKConstants.SDK_NAME_BD, 1);
					SdkLogUtils.i(TAG, "init success");
					startEnterGame();
					break;
				default:
					// 2：初始化失败
					Sdk.getInstance().addInitSdk(mActivity, BDSDKConstants.SDK_NAME_BD, 2);
					ToastHelper.s("初始化游戏SDK失败：" + resultDesc + "\n请重新打开游戏");
					SdkLogUtils.i(TAG, "init fail：" + resultDesc);
					break;
				}
			}
		});
	}

	private void startEnterGame() {
		startGameActivity();
	}

	private void startGameActivity() {
		try {
			SdkLogUtils.i(TAG, "startGameActivity");
			// The game activity is resolved by class name, so renaming or moving MainActivity
			// breaks entry; the exception is only logged, and the splash stays open.
			Class<?> cls = Class.forName("com.brinodex.dk_ty.MainActivity");
			SdkLogUtils.i(TAG, "GAME_ACTIVITY：" + cls);
			Intent intent = new Intent(mActivity, cls);
			startActivity(intent);
			// Finishing after the start removes the splash from the back stack, so going back from
			// the game does not return here.
			finish();
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
	}
}
