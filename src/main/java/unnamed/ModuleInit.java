package unnamed;

import com.galtarel.base.base.BaseApplication;

/**
 * A module's start-up hooks, run by AppInitializer.
 */
public interface ModuleInit {
    boolean onInitAhead(BaseApplication application);

    boolean onInitLow(BaseApplication application);

    boolean onInitAfterAuthorization(BaseApplication application);

    boolean signOut(BaseApplication application);
}
