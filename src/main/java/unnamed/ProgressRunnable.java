package unnamed;

public class ProgressRunnable implements Runnable {
    public final ProgressController target;

    public ProgressRunnable(ProgressController target0) {
        this.target = target0;
    }

    @Override
    public void run() {
        // Every run sets the target's progress view to 1.0, whatever its earlier value.
        ProgressAnimator.setProgress(target.progressView, 1.0F);
    }


}
