package unnamed;

/**
 * An ASN.1 OCTET STRING.
 */
public class OctetStringValue extends Asn1Value {

    public OctetStringValue(byte[] octets) {
        super(0x04, octets);
    }
}
