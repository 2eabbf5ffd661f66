package unnamed;

/**
 * A stream of T that a SourceProvider hands out; it declares no member that the code calls.
 */
public interface SourceStream<T> {
}
