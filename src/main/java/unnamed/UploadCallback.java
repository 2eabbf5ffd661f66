package unnamed;

/** One upload's outcome, on the main thread. */
public interface UploadCallback<T> {
    void onSuccess(T response);

    void onProgress(long progress, long max);

    void onFailure(String code, String message);
}
