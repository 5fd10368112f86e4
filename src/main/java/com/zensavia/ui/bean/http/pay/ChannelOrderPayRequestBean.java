/*
 * Order-creation request filled by DkSdkPlugin.channelPayOrder from PayParams, together with
 * channel_json_data from the channel base. Its fields have setters only and no getters.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

public class ChannelOrderPayRequestBean extends ChannelBaseRequestBean {
    private String cp_order_id;
    /**
     * A float, so a price such as 0.1 is held only approximately.
     */
    private float product_price;
    private int product_count;
    private String product_id;
    private String product_name;
    private String product_desc;
    /**
     * An int, so a fractional rate cannot be expressed here.
     */
    private int exchange_rate;
    private String currency_name;
    private String ext;
    /**
     * These four role fields stay null when PayParams carries no role info.
     */
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;

    public void setCp_order_id(String cp_order_id) { this.cp_order_id = cp_order_id; }

    public void setProduct_price(float product_price) { this.product_price = product_price; }

    public void setProduct_count(int product_count) { this.product_count = product_count; }

    public void setProduct_id(String product_id) { this.product_id = product_id; }

    public void setProduct_name(String product_name) { this.product_name = product_name; }

    public void setProduct_desc(String product_desc) { this.product_desc = product_desc; }

    public void setExchange_rate(int exchange_rate) { this.exchange_rate = exchange_rate; }

    public void setCurrency_name(String currency_name) { this.currency_name = currency_name; }

    public void setExt(String ext) { this.ext = ext; }

    public void setServer_id(String server_id) { this.server_id = server_id; }

    public void setServer_name(String server_name) { this.server_name = server_name; }

    public void setRole_id(String role_id) { this.role_id = role_id; }

    public void setRole_name(String role_name) { this.role_name = role_name; }
}
