/*
 * Request with the common fields plus one online string value.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class OnlineTypeBean extends BaseRequestBean {
    private String online;

    public void setOnline(String online) { this.online = online; }
}
