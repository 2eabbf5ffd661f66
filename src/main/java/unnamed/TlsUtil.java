package unnamed;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;
import org.bouncycastle.util.Strings;

/**
 * TLS 1.2 record helpers: the version check, the key block and big-endian field writers.
 */
public class TlsUtil {

    /**
     * AEAD records (explicit nonce, additional data) came with TLS 1.2.
     */
    public static boolean isSupported(ConnectionContext context) {
        return context.getProtocolVersion() >= 0x0303;
    }

    /**
     * key_block = PRF(master_secret, "key expansion", server_random + client_random), the TLS 1.2
     * PRF P_SHA256 (RFC 5246 5 and 6.3).
     */
    public static byte[] calculateKeyBlock(ConnectionContext context, int size) {
        HMac mac = new HMac(new SHA256Digest());
        mac.init(new KeyParameter(context.masterSecret));
        byte[] seed = Arrays.concatenate(Strings.toByteArray("key expansion"), context.serverRandom, context.clientRandom);
        byte[] out = new byte[size];
        byte[] a = seed;
        byte[] block = new byte[mac.getMacSize()];
        for (int pos = 0; pos < size; pos += block.length) {
            // A(i) = HMAC(secret, A(i-1)); the output block is HMAC(secret, A(i) + seed).
            mac.update(a, 0, a.length);
            a = new byte[block.length];
            mac.doFinal(a, 0);
            mac.update(a, 0, a.length);
            mac.update(seed, 0, seed.length);
            mac.doFinal(block, 0);
            System.arraycopy(block, 0, out, pos, Math.min(block.length, size - pos));
        }
        return out;
    }

    public static void writeUint8(short i, byte[] buf, int offset) {
        buf[offset] = (byte) i;
    }

    public static void writeUint16(int i, byte[] buf, int offset) {
        buf[offset] = (byte) (i >>> 8);
        buf[offset + 1] = (byte) i;
    }

    public static void writeUint64(long i, byte[] buf, int offset) {
        Pack.longToBigEndian(i, buf, offset);
    }

    /**
     * A version is written as its major then its minor byte, e.g. 0x0303 as 03 03.
     */
    public static void writeVersion(int version, byte[] buf, int offset) {
        writeUint16(version, buf, offset);
    }
}
