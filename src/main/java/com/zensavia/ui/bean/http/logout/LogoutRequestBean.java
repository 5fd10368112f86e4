/*
 * Logout request: the common fields plus an integer logout type.
 */
package com.zensavia.ui.bean.http.logout;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class LogoutRequestBean extends BaseRequestBean {
    private int type;

    public void setType(int type) { this.type = type; }
}
