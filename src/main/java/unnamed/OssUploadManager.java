/*
 * Uploads a local file to an OSS bucket in the background and reports progress, the object's
 * public URL or an error code and message through an UploadCallback. The client is fetched from
 * OssHolder on each call. Every SDK callback is posted to the main looper through one shared
 * Handler, so the UploadCallback runs on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Puts files into the bucket with OssHolder's client; the callback gets the object's URL, on the
 * main thread.
 */
public final class OssUploadManager {
    private static final OssUploadManager INSTANCE = new OssUploadManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static OssUploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(String bucket, String objectName, String filePath, UploadCallback<String> callback) {
        OSS client = OssHolder.getInstance().getClient();
        if (client == null) {
            // Without a client, the failure is reported at once with code "-1", on the caller's
            // thread rather than posted.
            callback.onFailure("-1", "OSS未初始化");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, objectName, filePath);
        put.setProgressCallback((request, current, total) -> MAIN.post(() -> callback.onProgress(current, total)));
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the bucket and object name after the put succeeds; the put
                // result itself is not used.
                String url = client.presignPublicObjectURL(bucket, objectName);
                MAIN.post(() -> callback.onSuccess(url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A service error supplies the server's code and raw message; otherwise the code
                // is "-1" and the message comes from the client exception, or is null when both
                // are absent.
                String code = serviceException != null ? serviceException.getErrorCode() : "-1";
                String message = serviceException != null ? serviceException.getRawMessage()
                        : clientException == null ? null : clientException.getMessage();
                MAIN.post(() -> callback.onFailure(code, message));
            }
        });
    }
}
