package unnamed;

import java.util.Collections;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER }, here without parameters, as key
 * wrap algorithms are named.
 */
public class AlgorithmId extends Asn1Base {
    public final DottedIdentifier algorithm;

    public AlgorithmId(DottedIdentifier algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public Asn1Object toAsn1Object() {
        return new ParsedSequence(Collections.<Asn1Encodable>singletonList(algorithm));
    }
}
