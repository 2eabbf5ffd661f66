package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galtarel.base.base.BaseApplication;
import com.galtarel.main.init.MainModuleInit;

import java.util.Collections;
import java.util.List;

/**
 * Sets the modules going. The first init (the Application's) starts the router, then runs each
 * module's onInitAhead and onInitLow; the next one, made once the user has accepted the privacy terms, runs
 * onInitAfterAuthorization, which starts the SDKs. Later calls do nothing.
 */
public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private final List<ModuleInit> modules = Collections.singletonList(new MainModuleInit());
    private Application application;
    private int stage;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (application != this.application) {
            // a new Application is a new start of the app
            this.application = application;
            stage = 0;
        }
        BaseApplication app = (BaseApplication) application;
        if (stage == 0) {
            ARouter.init(app);
            for (ModuleInit module : modules) {
                module.onInitAhead(app);
                module.onInitLow(app);
            }
        } else if (stage == 1) {
            for (ModuleInit module : modules) {
                module.onInitAfterAuthorization(app);
            }
        }
        stage = Math.min(stage + 1, 2);
    }
}
