/*
 * Process-wide mutable static settings shared across the SDK. Sdk.getDeveloperInfo overwrites the
 * app id, key, base URL and both channels, and ZensaVia.init writes eid and the startup upgrade
 * and notice texts.
 */
package com.zensavia.sdk.constant;

/**
 * SDK 运行参数，由 Sdk.getDeveloperInfo 从配置文件填入，部分由服务器应答更新
 */
public class SdkConstants {
    public static String DK_APPID = "";
    /** 签名用，不发送也不输出到日志 */
    public static String DK_APPKEY = "";
    public static String DK_BASE_URL = "";
    public static int DK_CURRENT_CHANNEL = 0;
    public static int DK_LOGIC_CHANNEL = 0;
    /** 启动应答的升级信息，null 表示无 */
    public static String upgradeInfo;
    /** 启动应答的公告，null 表示无 */
    public static String noticeInfo;
    public static String eid = "";
    /** 登录来源的默认值 */
    public static String userfrom = "";
    /** 服务器要求上报在线状态时为 1 */
    public static int online = 0;
}
