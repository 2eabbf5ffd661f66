package unnamed;

/**
 * Told on the main thread how much of an upload has been written.
 */
public abstract class UIProgressResponseCallBack {
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
