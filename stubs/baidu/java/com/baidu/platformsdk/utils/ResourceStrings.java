// Stand-in for the Baidu platform SDK's string lookup by name.
package com.baidu.platformsdk.utils;

import android.content.Context;

import com.baidu.platformsdk.resource.ResourceIds;

public final class ResourceStrings {
    public static String getString(Context context, String name) {
        return context.getString(ResourceIds.getId(context, name, "string"));
    }
}
