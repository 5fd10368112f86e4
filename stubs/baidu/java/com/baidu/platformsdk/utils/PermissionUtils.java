// Stand-in for the Baidu platform SDK's permission checks: Android's own answers.
package com.baidu.platformsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionUtils {
    /** Android 8+: whether the user lets this app install packages. */
    public static boolean checkApkInstallPermission(Activity activity) {
        return Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls();
    }

    public static boolean checkWritePermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
