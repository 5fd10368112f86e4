/*
 * Read-only pair of username and password strings, with getters but no setters.
 */
package com.zensavia.ui.bean.http.register;

/** 一键注册：服务器分配的用户名和密码 */
public class RegisterOneResultBean {
    private String username;
    private String password;

    public String getUsername() { return username; }

    public String getPassword() { return password; }
}
