package com.zensavia.ui.helper;

import android.content.Context;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 启动次数与设备标识（eid）文件
 */
public class CommonHelper {

    private static final String EID_FILE = "dk_eid";

    /** Counts this startup and answers the number of startups so far. */
    public static int startupOpenCount() {
        int count = SpHelper.getInteger(SpHelper.Key.OPEN_COUNT, 0) + 1;
        SpHelper.putInteger(SpHelper.Key.OPEN_COUNT, count);
        return count;
    }

    /** Keeps the server's eid in the app's files so that later starts send it again. */
    public static void createEidFile(Context context, String eid) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), EID_FILE))) {
            out.write(eid.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /** The kept eid, or null when there is none. */
    public static String readEid(Context context) {
        File file = new File(context.getFilesDir(), EID_FILE);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int n = in.read(buf);
            return new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }
}
