package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 objects in the form each has; ProtocolWriter writes them in DER. Only one-byte tags
 * are written.
 */
public class Asn1OutputStream {
    private final OutputStream os;

    public Asn1OutputStream(OutputStream os) {
        this.os = os;
    }

    public void writeObject(Asn1Encodable obj) throws IOException {
        obj.toAsn1Object().encode(this);
    }

    public Asn1OutputStream getDerSubStream() {
        return new ProtocolWriter(os);
    }

    public Asn1OutputStream getDlSubStream() {
        return this;
    }

    /**
     * Tag, then the length in definite form (short form below 128, else 0x8n and n bytes).
     */
    public void writeHeader(int tag, int length) throws IOException {
        os.write(tag);
        if (length < 0x80) {
            os.write(length);
            return;
        }
        int count = (lengthOfLength(length) - 1);
        os.write(0x80 | count);
        for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
            os.write(length >>> shift);
        }
    }

    public void write(byte[] bytes) throws IOException {
        os.write(bytes);
    }

    /**
     * Bytes a one-byte tag, the length and the contents take.
     */
    public static int encodedLength(int contentLength) {
        return 1 + lengthOfLength(contentLength) + contentLength;
    }

    private static int lengthOfLength(int length) {
        int count = 1;
        if (length >= 0x80) {
            for (int l = length; l != 0; l >>>= 8) {
                count++;
            }
        }
        return count;
    }
}
