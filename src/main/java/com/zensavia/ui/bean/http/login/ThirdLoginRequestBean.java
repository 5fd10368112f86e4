/*
 * Third-party login request built on the channel base. It carries the openid, access token, source
 * name, expiry and profile strings.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

public class ThirdLoginRequestBean extends ChannelBaseRequestBean {
    private String openid;
    private String access_token;
    private String userfrom;
    /**
     * Kept as a plain string, so its format is whatever the caller supplies.
     */
    private String expires_date;
    private String nickname;
    private String head_img;
    private String sex;
    private String city;
    private String province;
    private String country;
    /**
     * A string, like year in LoginResultBean.
     */
    private String year;

    public void setOpenid(String openid) { this.openid = openid; }

    public void setAccess_token(String access_token) { this.access_token = access_token; }

    public void setUserfrom(String userfrom) { this.userfrom = userfrom; }

    public void setExpires_date(String expires_date) { this.expires_date = expires_date; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public void setHead_img(String head_img) { this.head_img = head_img; }

    public void setSex(String sex) { this.sex = sex; }

    public void setCity(String city) { this.city = city; }

    public void setProvince(String province) { this.province = province; }

    public void setCountry(String country) { this.country = country; }

    public void setYear(String year) { this.year = year; }
}
