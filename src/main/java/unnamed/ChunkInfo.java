package unnamed;

/**
 * What a ChunkSource tells about its current chunk; it has no member that the code calls.
 */
public class ChunkInfo {
}
