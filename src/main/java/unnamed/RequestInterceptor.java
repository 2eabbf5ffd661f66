/*
 * Adds the stored login token as the Authorization header of each request. It reads MMKV on every
 * call, so a newly saved token applies at once.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored login token as the Authorization header of every request.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = MmkvHelper.getInstance().getMmkv().decodeString("Authorization");
        // A missing or empty token leaves the request unchanged.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        return chain.proceed(builder.build());
    }
}
