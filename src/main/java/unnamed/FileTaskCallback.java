package unnamed;

/**
 * Callback type of FileTaskBuilder (success and progress); it declares no member that the code calls.
 */
public interface FileTaskCallback<T> {
}
