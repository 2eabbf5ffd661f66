package unnamed;

import java.io.IOException;

public interface ByteTransformer extends DataProcessor {
    /**
     * 处理原始数据
     *
     * @param data 原始数据
     * @return 处理后的数据
     */
    byte[] transform(byte[] data) throws IOException;

}
