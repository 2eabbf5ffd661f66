/*
 * Runnable that, when run, sets the target's progress view to full progress, 1.0.
 */
package unnamed;

public class ProgressRunnable implements Runnable {
    public final ProgressController target;

    public ProgressRunnable(ProgressController target) {
        this.target = target;
    }

    @Override
    public void run() {
        ProgressAnimator.setProgress(target.progressView, 1.0F);
    }


}
