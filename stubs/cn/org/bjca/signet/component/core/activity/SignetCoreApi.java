package cn.org.bjca.signet.component.core.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the signing SDK (BJCA Signet, a vendor AAR not to be had), as do the other
 * classes under cn.org.bjca.signet.component.core: its entry point. The function a callback names
 * runs after this call has returned, on the main thread, and its result goes to the callback.
 */
public final class SignetCoreApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SignetCoreApi() {
    }

    public static void useCoreFunc(Runnable callBack) {
        MAIN.post(callBack);
    }
}
