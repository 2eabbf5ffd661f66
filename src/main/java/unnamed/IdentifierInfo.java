package unnamed;

/**
 * The identifier of a key-encryption key (CMS KEKIdentifier, RFC 5652 6.2.3), as it was read.
 */
public class IdentifierInfo extends Asn1Base {
    public final ParsedSequence sequence;

    public IdentifierInfo(ParsedSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Asn1Object toAsn1Object() {
        return sequence;
    }
}
