/*
 * Gives a device id. It returns the system ANDROID_ID when that is non-empty. Otherwise it returns
 * a generated id kept in the private preferences file dk_device under device_id, so later calls
 * repeat it.
 */
package com.zensavia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /** ANDROID_ID, or a random id kept in the app's preferences when the system has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("dk_device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            // A random UUID with its hyphens removed, which is 32 hex characters. If ANDROID_ID
            // becomes non-empty later, that value wins instead.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
