/*
 * Order-creation answer: the inherited status plus the server order id and an order JSON string.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public class ChannelOrderPayResultBean extends ChannelBaseResultBean {
    private String order_id;
    private String order_json_data;

    public String getOrder_id() { return order_id; }

    public String getOrder_json_data() { return order_json_data; }
}
