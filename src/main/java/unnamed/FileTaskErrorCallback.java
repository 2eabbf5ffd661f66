package unnamed;

/**
 * Callback type of FileTaskBuilder (error); it declares no member that the code calls.
 */
public interface FileTaskErrorCallback<T> {
}
