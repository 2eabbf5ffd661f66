package cn.cloudwalk.util;

import android.util.Log;

/** Stand-in for the CloudWalk liveness SDK's LogUtils (vendor AAR, not served). */
public final class LogUtils {
    public static String makeLogTag(String name) {
        return "cw_" + name;
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }
}
