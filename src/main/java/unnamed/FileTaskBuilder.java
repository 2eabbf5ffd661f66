package unnamed;

import java.io.File;

/**
 * Fluent builder: each setter returns the builder, and start runs the task as configured.
 */
public interface FileTaskBuilder {

    public FileTaskBuilder setFile(File file);

    public FileTaskBuilder setSuccessCallback(e33<File> successCallback);

    public FileTaskBuilder setErrorCallback(k33<File> errorCallback);

    public FileTaskBuilder setProgressCallback(e33<File> progressCallback);

    public void start();
}
