package unnamed;

/**
 * 源提供者
 * An interface that provides an {@link SourceStream}.
 */
public interface SourceProvider<T> {
    /**
     * Returns a source.
     */
    SourceStream<T> source();
}
