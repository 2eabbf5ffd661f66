package unnamed;

import java.io.IOException;

/**
 * Protects the records of one TLS connection: encodes outgoing plaintext and decodes incoming
 * ciphertext, numbered by the record sequence number.
 */
public interface RecordCipher {

    int getPlaintextLimit(int ciphertextLimit);

    byte[] encodePlaintext(long seqNo, short type, byte[] plaintext, int offset, int len) throws IOException;

    byte[] decodeCiphertext(long seqNo, short type, byte[] ciphertext, int offset, int len) throws IOException;
}
