/*
 * Register answer carrying id, mem_id, cp_user_token, mobile, idcard, eid and online. It has
 * getters only. Here online is an int, while OnlineTypeBean sends online as a string.
 */
package com.zensavia.ui.bean.http.register;

public class RegisterResultBean {
    private String id;
    private String mem_id;
    private String cp_user_token;
    private String mobile;
    private String idcard;
    private String eid;
    private int online;

    public String getId() { return id; }

    public String getMem_id() { return mem_id; }

    public String getCp_user_token() { return cp_user_token; }

    public String getMobile() { return mobile; }

    public String getIdcard() { return idcard; }

    public String getEid() { return eid; }

    public int getOnline() { return online; }
}
