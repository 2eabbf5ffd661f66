package unnamed;

import java.io.IOException;

/**
 * Reads the elements of a SEQUENCE one at a time, or loads it whole.
 */
public interface Asn1SequenceParser extends Asn1Encodable {

    Asn1Encodable readObject() throws IOException;

    Asn1Object getLoadedObject() throws IOException;
}
