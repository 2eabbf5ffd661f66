/*
 * Encodes an ASN.1 SEQUENCE (tag 0x30) whose content is the elements' encodings in list order, and
 * hashes and compares sequences element by element.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * An ASN.1 SEQUENCE of the given elements.
 */
public class ParsedSequence extends Asn1Object {
    public final List<Asn1Encodable> elements;

    public ParsedSequence(List<Asn1Encodable> elements) {
        this.elements = elements;
    }

    @Override
    public void encode(Asn1OutputStream out) throws IOException {
        // The header needs the content length first, so contentLength walks the elements once
        // before they are written.
        out.writeHeader(0x30, contentLength());
        for (Asn1Encodable e : elements) {
            out.writeObject(e);
        }
    }

    private int contentLength() throws IOException {
        int length = 0;
        for (Asn1Encodable e : elements) {
            length += e.toAsn1Object().encodedLength();
        }
        return length;
    }

    @Override
    public int hashCode() {
        // The hash starts from the tag value and folds in each element's hash in order, so the
        // same elements in another order usually hash differently.
        int h = 0x30;
        for (Asn1Encodable e : elements) {
            h = 31 * h + e.toAsn1Object().hashCode();
        }
        return h;
    }

    @Override
    public boolean asn1Equals(Asn1Object o) {
        if (!(o instanceof ParsedSequence) || ((ParsedSequence) o).elements.size() != elements.size()) {
            return false;
        }
        for (int i = 0; i < elements.size(); i++) {
            if (!elements.get(i).toAsn1Object().equals(((ParsedSequence) o).elements.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public int encodedLength() throws IOException {
        // The whole encoding's length is computed by Asn1OutputStream.encodedLength from the
        // content length.
        return Asn1OutputStream.encodedLength(contentLength());
    }
}
