/*
 * Lazily creates one shared instance that initializes MMKV with the application and keeps its
 * default store.
 */
package unnamed;

import com.galtarel.base.base.BaseApplication;
import com.tencent.mmkv.MMKV;

/**
 * Gives the app's key-value store, set up on first use.
 */
public final class MmkvHelper {
    private static MmkvHelper instance;
    private final MMKV mmkv;

    private MmkvHelper() {
        MMKV.initialize(BaseApplication.getInstance());
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Being synchronized means concurrent first calls build one instance and initialize MMKV only
     * once.
     */
    public static synchronized MmkvHelper getInstance() {
        if (instance == null) {
            instance = new MmkvHelper();
        }
        return instance;
    }

    public MMKV getMmkv() {
        return mmkv;
    }
}
