package unnamed;

import android.widget.ProgressBar;

/**
 * Holds the progress view that a ProgressRunnable fills.
 */
public class ProgressController {
    public ProgressBar progressView;
}
