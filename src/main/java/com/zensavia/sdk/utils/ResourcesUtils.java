package com.zensavia.sdk.utils;

import android.content.Context;

public class ResourcesUtils {

    /** Resource id by type ("layout", "id", "string"…) and name; 0 when not found. */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
