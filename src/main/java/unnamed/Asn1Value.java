package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * An ASN.1 object kept as its tag and contents octets, e.g. an INTEGER, a NULL, a SET or a tagged
 * object.
 */
public class Asn1Value extends Asn1Object {
    public final int tag;
    public final byte[] contents;

    public Asn1Value(int tag, byte[] contents) {
        this.tag = tag;
        this.contents = contents;
    }

    @Override
    public void encode(Asn1OutputStream out) throws IOException {
        out.writeHeader(tag, contents.length);
        out.write(contents);
    }

    @Override
    public int hashCode() {
        return tag ^ Arrays.hashCode(contents);
    }

    @Override
    public boolean asn1Equals(Asn1Object o) {
        return o instanceof Asn1Value && ((Asn1Value) o).tag == tag && Arrays.equals(((Asn1Value) o).contents, contents);
    }

    @Override
    public boolean isConstructed() {
        return (tag & 0x20) != 0;
    }

    @Override
    public int encodedLength() {
        return Asn1OutputStream.encodedLength(contents.length);
    }
}
