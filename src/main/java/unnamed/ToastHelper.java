package unnamed;

import com.galtarel.base.base.BaseApplication;

/** Shows a short toast from anywhere, with the application as its context. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String message) {
        ToastUtils.show(BaseApplication.getInstance(), message);
    }
}
