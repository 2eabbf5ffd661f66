package unnamed;

/**
 * Base type of the byte processors (ByteTransformer); it declares no member of its own.
 */
public interface DataProcessor {
}
