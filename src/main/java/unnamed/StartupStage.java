package unnamed;

/**
 * A start-up stage over the kernel its caller hands in: start() runs the stage, and its steps c()
 * and d() are the kernel's own steps of the same names.
 */
public abstract class StartupStage {
    protected final StartupKernel kernel;

    protected StartupStage(StartupKernel kernel) {
        this.kernel = kernel;
    }

    public abstract void start();

    protected void c() {
        kernel.c();
    }

    protected void d() {
        kernel.d();
    }
}
