/*
 * Adapts a stream parser to the sequence parser contract. readObject passes straight through to
 * the stream. getLoadedObject reads a vector from the stream and wraps it in a ParsedSequence.
 */
package unnamed;

import java.io.IOException;

/**
 * 将流解析器适配为序列解析器
 */
public class ObjectSourceAdapter implements Asn1SequenceParser {
    public Asn1StreamParser source;

    public ObjectSourceAdapter(Asn1StreamParser source) {
        this.source = source;
    }

    @Override
    public Asn1Object toAsn1Object() {
        try {
            return getLoadedObject();
        } catch (IOException ioE) {
            // Only the message is kept; the IOException itself is not attached as the cause.
            throw new IllegalStateException(ioE.getMessage());
        }
    }

    @Override
    public Asn1Object getLoadedObject() throws IOException {
        return new ParsedSequence(source.readVector());
    }

    @Override
    public Asn1Encodable readObject() throws IOException {
        return source.readObject();
    }
}
