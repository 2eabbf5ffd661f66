package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads DER objects one after another from bytes: a SEQUENCE as a ParsedSequence, an OBJECT
 * IDENTIFIER as a PathName, anything else as an Asn1Value with its tag and contents. Reads
 * definite lengths and one-byte tags.
 */
public class Asn1StreamParser {
    private final byte[] data;
    private int pos;

    public Asn1StreamParser(byte[] data) {
        this.data = data;
    }

    /**
     * The next object, or null at the end of the bytes.
     */
    public Asn1Object readObject() throws IOException {
        if (pos >= data.length) {
            return null;
        }
        int tag = data[pos++] & 0xff;
        if ((tag & 0x1f) == 0x1f) {
            throw new IOException("high-tag-number form not read");
        }
        int length = readLength();
        if (length > data.length - pos) {
            throw new IOException("length " + length + " runs past the end of the data");
        }
        byte[] contents = Arrays.copyOfRange(data, pos, pos + length);
        pos += length;
        if (tag == 0x30) {
            return new ParsedSequence(new Asn1StreamParser(contents).readVector());
        }
        if (tag == 0x06) {
            return new PathName(contents);
        }
        return new Asn1Value(tag, contents);
    }

    /**
     * Every object left.
     */
    public List<Asn1Encodable> readVector() throws IOException {
        List<Asn1Encodable> v = new ArrayList<>();
        for (Asn1Object o = readObject(); o != null; o = readObject()) {
            v.add(o);
        }
        return v;
    }

    private int readLength() throws IOException {
        if (pos >= data.length) {
            throw new IOException("EOF found when length expected");
        }
        int first = data[pos++] & 0xff;
        if (first < 0x80) {
            return first;
        }
        int count = first & 0x7f;
        // 0x80 is the indefinite form, which DER does not use.
        if (count == 0 || count > 3 || count > data.length - pos) {
            throw new IOException("invalid length encoding");
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            length = (length << 8) | (data[pos++] & 0xff);
        }
        return length;
    }
}
