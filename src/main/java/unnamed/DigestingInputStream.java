package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.crypto.Digest;

public class DigestingInputStream extends FilterInputStream {
    public Digest digest;

    /**
     * 读一个字节
     */
    @Override
    public int read() throws IOException {
        int character = in.read();//读取一个字节
        // A negative value means end of stream and is never passed to the digest.
        if (character >= 0) {//如果读取到字节
            // The cast keeps the low eight bits, so 0..255 becomes -128..127, the same byte that
            // was read.
            digest.update((byte) character);//更新校验码
        }
        return character;
    }

    /**
     * Constructs an input stream filter that also calculates a digest on the data being read.
     * 构造一个输入流过滤器，同时计算正在读取的数据的散列
     * @param in A stream of bytes.
     * @param digest A {@link Digest} to calculate on the incoming byte stream.
     */
    public DigestingInputStream(InputStream in, Digest digest) {
        super(in);
        this.digest = digest;
    }

    public Digest getDigest() {
        return digest;
    }

    /**
     * Read bytes from the wrapped stream, filling the given bytes, beginning at the offset position
     * up to the given length. Actual number of bytes read is returned and is then used to update the
     * hash.
     *
     * @param b A byte array.
     * @param offset An offset in the array to begin insertions at.
     * @param length The number of bytes to insert.
     * @return The actual number of bytes read, or -1 if no bytes were read before reaching the end of
     * the stream.
     */
    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int bytesRead = in.read(b, offset, length);//读取缓冲区
        // Only the bytes actually read are digested, so short reads still hash exactly the
        // stream's content; -1 at end of stream is skipped.
        if (bytesRead >= 0) {//如果字节数不小于0
            digest.update(b, offset, bytesRead);//更新校验码
        }
        return bytesRead;
    }
}
