/*
 * Contract for a data source read in chunks that can be reset.
 */
package unnamed;

/**
 * 分段读取字节的数据源
 */
public interface ChunkSource {

    byte[] readBytes();

    boolean hasMore();

    ChunkInfo getChunkInfo();

    void reset();

}
