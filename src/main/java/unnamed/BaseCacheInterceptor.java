package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Base of the cache interceptors of the HTTP client (its okhttp Cache stores the answers).
 * cacheControlValueOnline is the Cache-Control value written on answers fetched from the network that
 * carry none, so that the cache may keep them; cacheControlValueOffline is how stale an answer read
 * from the cache may be when there is no network. As a network interceptor this base marks the
 * answers; OfflineCacheInterceptor serves them offline.
 */
public class BaseCacheInterceptor implements Interceptor {
    /** An answer fetched online counts as fresh for 60 s. */
    public static final String MAX_AGE_ONLINE = "max-age=60";
    /** Without network a cached answer serves for up to three days. */
    public static final String MAX_STALE_OFFLINE = "max-stale=" + 60 * 60 * 24 * 3;

    protected final Context context;
    protected final String cacheControlValueOnline;
    protected final String cacheControlValueOffline;

    public BaseCacheInterceptor(Context context) {
        this(context, MAX_STALE_OFFLINE);
    }

    public BaseCacheInterceptor(Context context, String cacheControlValueOffline) {
        this(context, MAX_AGE_ONLINE, cacheControlValueOffline);
    }

    public BaseCacheInterceptor(Context context, String cacheControlValueOnline, String cacheControlValueOffline) {
        this.context = context;
        this.cacheControlValueOnline = cacheControlValueOnline;
        this.cacheControlValueOffline = cacheControlValueOffline;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.header("Cache-Control") != null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, " + cacheControlValueOnline)
                .build();
    }
}
