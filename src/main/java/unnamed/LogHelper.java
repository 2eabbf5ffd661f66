package unnamed;

import com.orhanobut.logger.Logger;

/** Writes a debug line to the app's log. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String message) {
        Logger.d(message);
    }
}
