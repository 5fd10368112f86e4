/*
 * Startup request body carrying the open count as the string field open_cnt.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class StartUpBean extends BaseRequestBean {
    private String open_cnt;

    public void setOpen_cnt(String open_cnt) { this.open_cnt = open_cnt; }
}
