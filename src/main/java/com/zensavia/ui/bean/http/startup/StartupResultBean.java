/*
 * Startup answer whose notice and upgrade strings are read only through getters.
 */
package com.zensavia.ui.bean.http.startup;

/** 启动应答：公告与升级信息（空表示没有） */
public class StartupResultBean {
    private String notice;
    private String upgrade;

    public String getNotice() { return notice; }

    public String getUpgrade() { return upgrade; }
}
