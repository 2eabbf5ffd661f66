package unnamed;

/**
 * The kernel a StartupStage runs over, handed in by whoever starts it: its two start-up
 * steps.
 */
public interface StartupKernel {
    void c();

    void d();
}
