/*
 * Common request fields, captured once when a bean is constructed, from SDK constants, LoginHelper
 * and the SDK's channel settings.
 */
package com.zensavia.ui.bean.base;

import android.app.Application;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.ui.helper.LoginHelper;

/**
 * 请求公共字段：应用、设备、eid、渠道和已登录用户，创建时填入
 */
public class BaseRequestBean {
    private final String app_id = SdkConstants.DK_APPID;
    private final String device_id;
    private final String eid = SdkConstants.eid;
    /**
     * Read at construction, so a bean made before login keeps the earlier token and member id.
     */
    private final String user_token = LoginHelper.getUserToken();
    private final String mem_id = LoginHelper.getUserMemId();
    private final int channel = Sdk.getInstance().getCurrentChannel();
    private final int logic_channel = Sdk.getInstance().getLogicChannel();

    public BaseRequestBean() {
        Application app = Sdk.getInstance().getApplication();
        // Field initializers have already run here. Without an Application, the device id is an
        // empty string rather than null.
        device_id = app == null ? "" : DeviceUtils.getDeviceId(app);
    }
}
