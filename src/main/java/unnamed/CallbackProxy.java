package unnamed;

import com.galtarel.network.model.HttpApiResult;

/**
 * Stands between a request and the callback it wraps: the answer is read as the envelope T around
 * data R (HttpRequest takes R from this class's last type argument), and the data or the error is
 * handed on to the wrapped callback.
 */
public abstract class CallbackProxy<T extends HttpApiResult<R>, R> extends HttpCallback<R> {
    private final HttpCallback<R> callback;

    public CallbackProxy(HttpCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(R result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
