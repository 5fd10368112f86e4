/*
 * Order query answer: the inherited status plus report_money as a string amount.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public class QueryOrderResultBean extends ChannelBaseResultBean {
    private String report_money;

    public String getReport_money() { return report_money; }
}
