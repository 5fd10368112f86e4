/*
 * Base for channel server results, exposing only a status string.
 */
package com.zensavia.ui.bean.base;

public class ChannelBaseResultBean {
    private String status;

    public String getStatus() { return status; }
}
