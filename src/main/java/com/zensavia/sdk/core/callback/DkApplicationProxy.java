/*
 * Two hooks mirroring Application's attachBaseContext and onCreate for channel startup code.
 */
package com.zensavia.sdk.core.callback;

import android.app.Application;
import android.content.Context;

/**
 * 渠道 Application 代理，由宿主 Application 调用
 */
public interface DkApplicationProxy {
    void onAppAttachBaseContext(Context context);

    void onAppCreate(Application application);
}
