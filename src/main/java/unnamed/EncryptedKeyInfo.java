package unnamed;

import java.util.Arrays;

/**
 * A key encrypted under a key-encryption key (CMS KEKRecipientInfo, RFC 5652 6.2.3):
 * SEQUENCE { version INTEGER (4), kekid, keyEncryptionAlgorithm, encryptedKey OCTET STRING }.
 */
public class EncryptedKeyInfo extends Asn1Base {
    public final IdentifierInfo identifier;
    public final AlgorithmId algorithm;
    public final OctetStringValue encryptedKey;

    public EncryptedKeyInfo(IdentifierInfo identifier, AlgorithmId algorithm, OctetStringValue encryptedKey) {
        this.identifier = identifier;
        this.algorithm = algorithm;
        this.encryptedKey = encryptedKey;
    }

    @Override
    public Asn1Object toAsn1Object() {
        return new ParsedSequence(Arrays.<Asn1Encodable>asList(new Asn1Value(0x02, new byte[] {4}), identifier, algorithm, encryptedKey));
    }
}
