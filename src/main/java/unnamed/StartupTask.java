/*
 * Startup stage whose start() runs the inherited c() and then d().
 */
package unnamed;

public class StartupTask extends StartupStage {

    public StartupTask(StartupKernel kernel) {
        super(kernel);
    }

    @Override
    public void start() {
        c();
        d();
    }
}
