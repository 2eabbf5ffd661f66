package unnamed;

/**
 * A start-up stage over the kernel its caller hands in: start() runs the stage, and its steps c()
 * and d() are the kernel's own steps of the same names.
 */
public abstract class m43 {
    protected final k63 kernel;

    protected m43(k63 kernel) {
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
