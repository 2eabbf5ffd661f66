/*
 * Holds one shared, mutable set-up that every request reads: base URL, time-outs, retry count,
 * common headers and query params, cache mode and interceptors. getOkHttpClient builds the OkHttp
 * client lazily from the current settings and keeps it. Setters that change what the client is
 * built from (time-outs, interceptors), and init, drop it so the next call rebuilds. Settings read
 * per request, such as retry count, headers, params and response interceptors, are handed out live
 * and need no rebuild.
 */
package unnamed;

import android.app.Application;

import com.galtarel.network.cache.model.CacheMode;
import com.galtarel.network.model.HttpHeaders;
import com.galtarel.network.model.HttpParams;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The global set-up of every request: base URL, time-outs, retries, common headers and params,
 * cache mode and interceptors. The system property app.baseUrl, when set, takes the place of the
 * base URL the app gives.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    /**
     * Set by init; while it is null the client is built with no disk cache and no offline
     * interceptor.
     */
    private static Application application;

    private String baseUrl;
    private long connectTimeout = 60000L;
    private long readTimeout = 60000L;
    private long writeTimeout = 60000L;
    private int retryCount;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<ResponseInterceptor> responseInterceptors = new ArrayList<>();
    private String logTag;
    /**
     * Built on demand by getOkHttpClient; null means it must be rebuilt from the current fields.
     */
    private OkHttpClient client;

    public static void init(Application app) {
        application = app;
        // Dropped so the next client picks up the application's cache directory.
        INSTANCE.client = null;
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public static Application getContext() {
        return application;
    }

    public HttpManager debug(String tag, boolean enabled) {
        // A null tag turns request logging off. The logging interceptor reads this field on each
        // response, so a change applies without a rebuild.
        logTag = enabled ? tag : null;
        return this;
    }

    public HttpManager setBaseUrl(String url) {
        // A set app.baseUrl system property wins over the argument: with it set, every call stores
        // the property's value and the given url is ignored.
        baseUrl = System.getProperty("app.baseUrl", url);
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpManager setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public HttpManager setReadTimeout(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public HttpManager setWriteTimeout(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    public HttpManager setRetryCount(int count) {
        // Not part of the client, so no rebuild; HttpRequest reads it when each request starts.
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpManager addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpManager addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public HttpManager setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public HttpManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public HttpManager addResponseInterceptor(ResponseInterceptor interceptor) {
        responseInterceptors.add(interceptor);
        return this;
    }

    public List<ResponseInterceptor> getResponseInterceptors() {
        return responseInterceptors;
    }

    /**
     * Synchronized so concurrent first callers share one built client rather than each assigning
     * their own.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (application != null) {
                // GETs are kept in the app's cache dir; with no network they are answered from there
                builder.cache(new Cache(new File(application.getCacheDir(), "http"), 10L * 1024 * 1024))
                        .addInterceptor(new OfflineCacheInterceptor(application));
            }
            // Added last, so it is the innermost application interceptor and sees the request as
            // the earlier interceptors left it.
            builder.addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                if (logTag != null) {
                    Logger.t(logTag).d(chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                }
                return response;
            });
            client = builder.build();
        }
        return client;
    }
}
