/*
 * Request body carrying one CustomRoleInfoBean, set through its only setter, under the field
 * roleinfo.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class UproleinfoRequestBean extends BaseRequestBean {
    private CustomRoleInfoBean roleinfo;

    public void setRoleinfo(CustomRoleInfoBean roleinfo) { this.roleinfo = roleinfo; }
}
