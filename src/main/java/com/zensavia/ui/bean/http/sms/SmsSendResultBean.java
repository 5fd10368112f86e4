package com.zensavia.ui.bean.http.sms;

/** 短信接口的应答：只看是否成功，不读字段 */
public class SmsSendResultBean {
}
