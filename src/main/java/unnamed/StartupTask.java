package unnamed;

public class StartupTask extends m43 {

    public StartupTask(k63 gCloudMtaKernal) {
        super(gCloudMtaKernal);
    }

    @Override
    public void start() {
        c();
        d();
    }
}
