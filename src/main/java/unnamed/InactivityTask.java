/*
 * Runs when an idle timer fires, possibly off the main thread, and finishes the activity by
 * posting to its UI thread.
 */
package unnamed;

import android.app.Activity;

/** IdleTimer 超时：关闭页面 */
public final class InactivityTask implements Runnable {
    public final Activity activity;

    public InactivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
