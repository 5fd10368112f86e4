/*
 * Inherits the SMS request fields and adds a password and the received smscode. Both can only be
 * set, not read.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;

/** 手机号 + 短信验证码（注册或绑定） */
public class RegisterMobileRequestBean extends SmsSendRequestBean {
    private String password;
    private String smscode;

    public void setPassword(String password) { this.password = password; }

    public void setSmscode(String smscode) { this.smscode = smscode; }
}
