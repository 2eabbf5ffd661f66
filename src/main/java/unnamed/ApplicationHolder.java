package unnamed;

import android.app.Application;

/**
 * Holds the Application for code that has no Context of its own.
 */
public final class ApplicationHolder {
    private static Application application;

    private ApplicationHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
