package unnamed;

import android.widget.ProgressBar;

/**
 * Sets a progress view by fraction.
 */
public final class ProgressAnimator {
    private ProgressAnimator() {
    }

    /** Sets the view to the given fraction (0 to 1) of its maximum. */
    public static void setProgress(ProgressBar view, float fraction) {
        view.setProgress(Math.round(fraction * view.getMax()));
    }
}
