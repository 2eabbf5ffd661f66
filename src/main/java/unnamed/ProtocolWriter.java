/*
 * Output stream that writes each object in canonical form. The sub-stream getters return this same
 * stream, so nested elements are encoded the same way. A null object is refused with an
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * DER编码输出流
 */
public class ProtocolWriter extends Asn1OutputStream {

    public ProtocolWriter(OutputStream out) {
        super(out);
    }

    @Override
    public void writeObject(Asn1Encodable obj) throws IOException {
        if (obj != null) {
            obj.toAsn1Object().toCanonical().encode(this);
        } else {
            throw new IOException("null object detected");
        }
    }

    @Override
    public Asn1OutputStream getDerSubStream() {
        return this;
    }

    @Override
    public Asn1OutputStream getDlSubStream() {
        return this;
    }
}
