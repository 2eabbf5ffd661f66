/*
 * An OkHttp interceptor that, when the device reports no network, forces the request to be
 * answered from the cache alone and rewrites the cached response's caching headers using the
 * offline value held by the base class. With a network the request and response pass through
 * unchanged.
 */
package unnamed;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存拦截器
 */
public class OfflineCacheInterceptor extends BaseCacheInterceptor {

    public OfflineCacheInterceptor(Context context) {
        super(context);
    }

    public OfflineCacheInterceptor(Context context, String cacheControlValueOffline) {
        super(context, cacheControlValueOffline);
    }

    public OfflineCacheInterceptor(Context context, String cacheControlValueOnline, String cacheControlValueOffline) {
        super(context, cacheControlValueOnline, cacheControlValueOffline);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Without network, serve the response from cache only
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(" no network load cache:" + request.url().toString());
            // FORCE_CACHE stops OkHttp from going to the network; if nothing is cached, OkHttp
            // returns a 504 response instead. Both caching headers are removed before the new
            // Cache-Control is set, so the response carries only "public, only-if-cached, "
            // followed by the offline value.
            return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
                    .newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, " + cacheControlValueOffline)
                    .build();
        } else {
            // Online, no header is touched here.
            return chain.proceed(request);
        }
    }
}
