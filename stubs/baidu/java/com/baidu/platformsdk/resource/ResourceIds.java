// Stand-in for the Baidu platform SDK's resource lookup by name.
package com.baidu.platformsdk.resource;

import android.content.Context;

public final class ResourceIds {
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
