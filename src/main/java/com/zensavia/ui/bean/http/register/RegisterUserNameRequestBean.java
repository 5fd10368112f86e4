/*
 * Username and password on top of the common request fields. LoginRequestBean reuses these same
 * fields.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class RegisterUserNameRequestBean extends BaseRequestBean {
    private String username;
    private String password;

    public void setUsername(String username) { this.username = username; }

    public void setPassword(String password) { this.password = password; }
}
