/*
 * Mutable holder of a game role's server, role, party, level, VIP and balance values.
 * DkDefault.submitRoleInfo copies every field into a CustomRoleInfoBean.
 * DkSdkPlugin.channelPayOrder copies only the server id and name and the role id and name into an
 * order request.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 游戏角色信息
 */
public class RoleInfoParams {
    /**
     * Passed on unchanged as data_type; nothing here checks its range or meaning.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String rolePartyId;
    private String rolePartyName;
    private int roleLevel;
    private int roleVip;
    /**
     * Kept as a float, so an amount such as 0.1 is held only approximately and is sent that way.
     */
    private float roleBalance;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRolePartyId() { return rolePartyId; }
    public void setRolePartyId(String rolePartyId) { this.rolePartyId = rolePartyId; }
    public String getRolePartyName() { return rolePartyName; }
    public void setRolePartyName(String rolePartyName) { this.rolePartyName = rolePartyName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public int getRoleVip() { return roleVip; }
    public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
    public float getRoleBalance() { return roleBalance; }
    public void setRoleBalance(float roleBalance) { this.roleBalance = roleBalance; }

    @Override
    public String toString() {
        // Leaves out the party id, party name and balance, so two roles that differ only there
        // print the same.
        return "RoleInfoParams{dataType=" + dataType + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", roleVip=" + roleVip + "}";
    }
}
