/*
 * Builder contract for a file task: each setter returns a FileTaskBuilder, so the file and the
 * success, error and progress callbacks can be chained before start is called.
 */
package unnamed;

import java.io.File;

public interface FileTaskBuilder {

    public FileTaskBuilder setFile(File file);

    public FileTaskBuilder setSuccessCallback(FileTaskCallback<File> successCallback);

    public FileTaskBuilder setErrorCallback(FileTaskErrorCallback<File> errorCallback);

    public FileTaskBuilder setProgressCallback(FileTaskCallback<File> progressCallback);

    public void start();
}
