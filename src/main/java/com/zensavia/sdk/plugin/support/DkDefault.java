/*
 * SDK-side defaults for logout and role submission. Each method builds a request for
 * HttpRequestApi using the current SDK activity. The server's answer is routed to
 * ResultListenerHelper, which queues it for the game's listener.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.callback.RoleInfoCallback;
import com.zensavia.ui.http.HttpRequestApi;

/**
 * SDK 自身的默认处理：服务器登出、角色信息上报
 */
public class DkDefault {

    /** 登出类型：1 注销 */
    public static final int LOGOUT_TYPE = 1;

    /** Clears the local login, tells the server and answers the LogoutListener. */
    public static void logout() {
        // Sends logout type 1. The method reference means logoutSuccess runs whenever
        // HttpRequestApi calls that callback.
        HttpRequestApi.logout(Sdk.getInstance().getActivity(), LOGOUT_TYPE, ResultListenerHelper::logoutSuccess, null);
    }

    /** Sends the role to the server; the result goes to the SubmitRoleInfoListener. */
    public static void submitRoleInfo(RoleInfoParams p) {
        // A null p throws at the first getter, before any request is made. Values are copied as
        // they are, with rolePartyId and rolePartyName mapped to party_id and party_name.
        CustomRoleInfoBean bean = new CustomRoleInfoBean();
        bean.setData_type(p.getDataType());
        bean.setServer_id(p.getServerId());
        bean.setServer_name(p.getServerName());
        bean.setRole_id(p.getRoleId());
        bean.setRole_name(p.getRoleName());
        bean.setParty_id(p.getRolePartyId());
        bean.setParty_name(p.getRolePartyName());
        bean.setRole_level(p.getRoleLevel());
        bean.setRole_vip(p.getRoleVip());
        bean.setRole_balance(p.getRoleBalance());
        HttpRequestApi.submitRoleInfo(Sdk.getInstance().getActivity(), bean, new RoleInfoCallback() {
            @Override
            public void onSubmitSuccess() {
                ResultListenerHelper.submitRoleInfoSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                ResultListenerHelper.submitRoleInfoFail(code, msg);
            }
        }, null);
    }
}
