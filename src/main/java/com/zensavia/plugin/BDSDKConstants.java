/*
 * Holds mutable static settings for BDGameSDK. The values declared here are defaults, which
 * BDSDKManager.checkConstants overwrites from the developer info. paramsToString logs them,
 * printing a null or empty key as it is and any other key as ***.
 */
package com.zensavia.plugin;

import android.util.Log;

/**
* 
* Title：百度渠道参数 <br>
 */
public class BDSDKConstants {

	public static String SDK_NAME_BD = "bdsdk";
	
	// 异常码
	public static int CODE_ERROR_EXCEPTION = -1003; // 出现异常，具体异常请查看日志

	// SDK信息 BD
	public static int BDSDK_APP_ID = 0;// BD渠道应用AppId

	public static String BDSDK_APP_KEY = "";// BD渠道应用Key

	public static int BDSDK_ORIENTATION = 1;// BD渠道游戏横竖屏
	
	/**
	 * 打印参数
	 */
	public static void paramsToString(String logTag) {
		// Key 不以明文输出到日志
		Log.i(logTag, "params: " + "BDSDK_APP_ID = " + BDSDK_APP_ID
				+ " BDSDK_APP_KEY = " + (BDSDK_APP_KEY == null || BDSDK_APP_KEY.isEmpty() ? BDSDK_APP_KEY : "***")
				+ " BDSDK_ORIENTATION = " + BDSDK_ORIENTATION);
	}

}
