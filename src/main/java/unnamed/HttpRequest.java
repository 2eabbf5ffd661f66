/*
 * Describes one call to the server and turns it into an OkHttp request using HttpManager's base
 * URL, common params and headers. toOkHttpRequest picks how params travel: in the query string for
 * GET, as multipart when files are present, as query plus JSON body after upJson, and as a form
 * body otherwise. execute retries transport failures and parses the body as an HttpApiResult
 * envelope of the callback's data type. It then runs the callback on the main thread after the
 * manager's response interceptors have seen the envelope.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.galtarel.network.model.HttpApiResult;
import com.galtarel.network.model.HttpParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the app's server, built against HttpManager's set-up: GET or POST a path with
 * params, a JSON body or files, then execute it with a callback that gets the answer on the main
 * thread.
 */
public class HttpRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Every callback is posted through this main-looper handler, since OkHttp calls back on its
     * own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String path;
    private final HttpParams params = new HttpParams();
    private String json;

    protected HttpRequest(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public static HttpRequest get(String path) {
        return new HttpRequest("GET", path);
    }

    public static HttpRequest post(String path) {
        return new HttpRequest("POST", path);
    }

    /** A request whose method is left to the server's default, GET. */
    public static HttpRequest build(String path) {
        return get(path);
    }

    public HttpRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public HttpRequest fileParam(String key, java.io.File file, String fileName, UIProgressResponseCallBack callBack) {
        params.put(key, file, fileName, callBack);
        return this;
    }

    Request toOkHttpRequest() {
        HttpManager manager = HttpManager.getInstance();
        // resolve treats path like a relative link against the base URL: a leading slash replaces
        // the base's whole path, and no slash replaces only its last segment.
        HttpUrl.Builder url = HttpUrl.get(manager.getBaseUrl()).resolve(path).newBuilder();
        for (Map.Entry<String, String> e : manager.getCommonParams().urlParamsMap.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        RequestBody body = null;
        if ("GET".equals(method)) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
                HttpParams.FileWrapper f = e.getValue();
                multipart.addFormDataPart(e.getKey(), f.fileName,
                        new ProgressRequestBody(RequestBody.create(MediaType.get("application/octet-stream"), f.file),
                                (UIProgressResponseCallBack) f.progressCallback));
            }
            body = multipart.build();
        } else if (json != null) {
            // With a JSON body the params cannot be form fields, so they move to the query string.
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            body = RequestBody.create(JSON, json);
        } else {
            // A POST with no params still gets an empty form body, since OkHttp rejects POST
            // without a body.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        Request.Builder request = new Request.Builder().url(url.build()).method(method, body);
        for (Map.Entry<String, String> e : manager.getCommonHeaders().headersMap.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        return request.build();
    }

    public <T> void execute(HttpCallback<T> callback) {
        // The data type is read from the callback's class generics, so the callback must be a
        // subclass that names T, such as an anonymous class.
        execute(callback, dataType(callback.getClass()), HttpManager.getInstance().getRetryCount());
    }

    /** The T of the callback's HttpCallback&lt;T&gt; (or of a CallbackProxy's data type). */
    static Type dataType(Class<?> callbackClass) {
        Type type = callbackClass.getGenericSuperclass();
        // Climbs the superclass chain to the first parameterized superclass and takes its last
        // type argument; for new HttpCallback<List<ChatDTO>>() {} that is List<ChatDTO>.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        return args[args.length - 1];
    }

    <T> void execute(HttpCallback<T> callback, Type dataType, int retriesLeft) {
        HttpManager.getInstance().getOkHttpClient().newCall(toOkHttpRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures are retried, each with a fresh request built from the
                // current settings. With a retry count of 2, a call is tried up to three times
                // before onError gets code -1.
                if (retriesLeft > 0) {
                    execute(callback, dataType, retriesLeft - 1);
                } else {
                    MAIN.post(() -> callback.onError(new ApiException("-1", e.getMessage())));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // An HTTP error status goes to onError with the status as code and the raw
                    // body as message; response interceptors are not told.
                    MAIN.post(() -> callback.onError(new ApiException(String.valueOf(response.code()), body)));
                    return;
                }
                deliver(callback, dataType, body);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(HttpCallback<T> callback, Type dataType, String body) {
        HttpApiResult<T> result;
        try {
            // A String callback still parses the envelope, with its data as a plain Object, so
            // response interceptors see its code and message. A body that is not JSON of that
            // shape leaves result null.
            result = new Gson().fromJson(body, TypeToken.getParameterized(HttpApiResult.class, dataType == String.class ? Object.class : dataType).getType());
        } catch (RuntimeException e) {
            result = null;
        }
        final HttpApiResult<T> answer = result;
        MAIN.post(() -> {
            if (answer != null) {
                for (ResponseInterceptor interceptor : HttpManager.getInstance().getResponseInterceptors()) {
                    interceptor.onResponse(answer.getCode(), answer.getMsg());
                }
            }
            // A String callback gets the whole body even when the envelope reports failure or
            // could not be parsed.
            if (dataType == String.class) {
                callback.onSuccess((T) body);
            } else if (answer == null) {
                callback.onError(new ApiException("-1", body));
            } else if (answer.isOk()) {
                callback.onSuccess(answer.getData());
            } else {
                callback.onError(new ApiException(answer.getCode(), answer.getMsg()));
            }
        });
    }
}
