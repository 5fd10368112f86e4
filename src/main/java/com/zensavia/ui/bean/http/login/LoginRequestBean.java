package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;

/** 账号密码登录，字段同用户名注册 */
public class LoginRequestBean extends RegisterUserNameRequestBean {
}
