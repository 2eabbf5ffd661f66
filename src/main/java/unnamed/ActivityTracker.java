package unnamed;

import android.app.Activity;

/**
 * Takes a destroyed activity off the ActivityStack.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }
}
