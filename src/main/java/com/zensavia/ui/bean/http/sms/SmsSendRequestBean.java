/*
 * Request body for sending an SMS, holding a mobile number and an smstype string, each set through
 * its own setter.
 */
package com.zensavia.ui.bean.http.sms;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class SmsSendRequestBean extends BaseRequestBean {
    private String mobile;
    private String smstype;

    public void setMobile(String mobile) { this.mobile = mobile; }

    public void setSmstype(String smstype) { this.smstype = smstype; }
}
