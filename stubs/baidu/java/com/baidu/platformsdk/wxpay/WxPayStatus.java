// Stand-in for the Baidu platform SDK's WeChat state: state 0 missing, 1 too old, 2 ready.
package com.baidu.platformsdk.wxpay;

public class WxPayStatus {
    public int state;
    /** Installed version code, 0 when WeChat is missing. */
    public int installedVersion;
}
