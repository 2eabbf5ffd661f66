/*
 * Wraps another request body and reports upload progress while OkHttp writes it. After each chunk,
 * the running byte count, the total and a done flag are posted to the main thread. Content type
 * and length come from the wrapped body unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports each written chunk to a UIProgressResponseCallBack.
 */
class ProgressRequestBody extends RequestBody {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final RequestBody delegate;
    private final UIProgressResponseCallBack callBack;

    ProgressRequestBody(RequestBody delegate, UIProgressResponseCallBack callBack) {
        this.delegate = delegate;
        this.callBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (callBack != null) {
                    // The count is copied because the posted lambda runs later, when written may
                    // have grown.
                    final long now = written;
                    // When the length is unknown, contentLength returns -1, so done is never true.
                    MAIN.post(() -> callBack.onUIResponseProgress(now, total, now == total));
                }
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes the last buffered bytes through the counting sink, so the final report
        // is made before writeTo returns.
        counting.flush();
    }
}
