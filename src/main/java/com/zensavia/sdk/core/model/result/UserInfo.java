/*
 * Public, mutable record of the logged-in user, handed to LoginListener through
 * ResultListenerHelper.loginSuccess. Its toString shows only the user id, nickname, userfrom and
 * the three flags; portrait, sex, location and birthdate are left out.
 */
package com.zensavia.sdk.core.model.result;

/**
 * 登录成功后交给游戏的用户信息
 */
public class UserInfo {
    public String userToken;
    public String userId;
    public String nickname;
    public String portrait;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String birthdate;
    public String userfrom;
    public boolean isLoginMode;
    public boolean isBindingMobile;
    public boolean isNeedRealName;

    @Override
    public String toString() {
        // token 不完整输出
        return "UserInfo{userId=" + userId + ", nickname=" + nickname + ", userfrom=" + userfrom
                + ", isLoginMode=" + isLoginMode + ", isBindingMobile=" + isBindingMobile
                + ", isNeedRealName=" + isNeedRealName + "}";
    }
}
