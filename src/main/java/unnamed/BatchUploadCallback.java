package unnamed;

import java.util.List;

/** The URLs of a batch of uploads, in the order of the files. */
public interface BatchUploadCallback {
    void onSuccess(List<String> urls);

    /** The batch stopped at a file that failed to upload. */
    default void onFailure(String message) {
    }
}
