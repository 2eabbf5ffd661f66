package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of the ASN.1 types: each gives its ASN.1 form and can be encoded in DER.
 */
public abstract class Asn1Base implements Asn1Encodable {

    @Override
    public abstract Asn1Object toAsn1Object();

    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        new ProtocolWriter(bOut).writeObject(this);
        return bOut.toByteArray();
    }
}
