package unnamed;

import android.content.Context;

import com.galtarel.base.base.BaseApplication;

/**
 * Tells which process this is. A process whose name cannot be read counts as the main one.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return BaseApplication.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
