package unnamed;

import com.galtarel.base.base.BaseApplication;
import com.orhanobut.logger.Logger;

/**
 * Receives one request's answer on the main thread: the envelope's data as T, or for T = String the
 * whole body as the server sent it.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T result);

    public void onError(ApiException e) {
        Logger.e("request failed: " + (e == null ? null : e.getCode() + " " + e.getMessage()));
        if (e != null) {
            ToastUtils.show(BaseApplication.getInstance(), e.getMessage());
        }
    }
}
