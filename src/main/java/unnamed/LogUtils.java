/*
 * Writes a message to the Logger library at debug level.
 */
package unnamed;

import com.orhanobut.logger.Logger;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String message) {
        Logger.d(message);
    }
}
