/*
 * Role submission body that does not extend BaseRequestBean, so it carries none of the common
 * request fields. DkDefault.submitRoleInfo fills it one-to-one from RoleInfoParams. Its fields
 * have setters only, and values are stored without any checks.
 */
package com.zensavia.ui.bean.http.roleinfo;

public class CustomRoleInfoBean {
    private int data_type;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String party_id;
    private String party_name;
    private int role_level;
    private int role_vip;
    /**
     * A float copied from RoleInfoParams.roleBalance, with the same limited precision.
     */
    private float role_balance;

    public void setData_type(int data_type) { this.data_type = data_type; }

    public void setServer_id(String server_id) { this.server_id = server_id; }

    public void setServer_name(String server_name) { this.server_name = server_name; }

    public void setRole_id(String role_id) { this.role_id = role_id; }

    public void setRole_name(String role_name) { this.role_name = role_name; }

    public void setParty_id(String party_id) { this.party_id = party_id; }

    public void setParty_name(String party_name) { this.party_name = party_name; }

    public void setRole_level(int role_level) { this.role_level = role_level; }

    public void setRole_vip(int role_vip) { this.role_vip = role_vip; }

    public void setRole_balance(float role_balance) { this.role_balance = role_balance; }
}
