/*
 * Checks the project's ASN.1 reader and writer against encodings that BouncyCastle produces. One
 * fixed DER sequence is parsed with Asn1Object.fromBytes and written back through ProtocolWriter
 * by the write helper, and the bytes are compared one for one. PathName is checked against
 * BouncyCastle's OID encoding, and ObjectSourceAdapter is fed the raw contents of the sequence.
 * KeyAgreeRecipientId is matched against KeyAgreeRecipientIdentifier for both of its choices.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyAgreeRecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientKeyIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.junit.Test;

/** The ASN.1 pieces, checked against the encodings bouncycastle makes. */
public class Asn1Test {

    /**
     * Built once when the class loads and shared by every test; no test writes into it.
     */
    private static final byte[] DER = der();

    private static byte[] der() {
        try {
            // The elements cover each kind the reader must handle: an OID, an integer needing two
            // content bytes, a 300-byte octet string whose length needs the long form (82 01 2C),
            // NULL, a SET, an implicit context tag 0 and a nested sequence. Because the total is
            // above 255 bytes, the outer header takes four bytes.
            return new DERSequence(new ASN1Encodable[] {new ASN1ObjectIdentifier("1.2.156.10197.1.301"),
                    new ASN1Integer(300), new DEROctetString(new byte[300]), DERNull.INSTANCE,
                    new DERSet(new ASN1Integer(1)), new DERTaggedObject(false, 0, new DEROctetString(new byte[] {7})),
                    new DERSequence(new DERUTF8String("x"))}).getEncoded();
        } catch (IOException e) {
            // getEncoded declares IOException, but a static initializer cannot throw a checked
            // exception, so it is wrapped.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes into memory so the output can be compared byte for byte with BouncyCastle's encoding.
     */
    private static byte[] write(Asn1Encodable o) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ProtocolWriter(out).writeObject(o);
        return out.toByteArray();
    }

    @Test
    public void asn1ObjectRoundTripsDer() throws IOException {
        Asn1Object o = Asn1Object.fromBytes(DER);
        assertArrayEquals(DER, write(o));
        assertEquals(DER.length, o.encodedLength());
        // Two separate parses of the same bytes must be equal with equal hash codes, so equality
        // goes by value.
        assertEquals(o, Asn1Object.fromBytes(DER));
        assertEquals(o.hashCode(), Asn1Object.fromBytes(DER).hashCode());
        assertNotEquals(o, Asn1Object.fromBytes(new DERSequence(new ASN1Integer(300)).getEncoded()));
    }

    @Test(expected = IOException.class)
    public void truncatedInputIsRefused() throws IOException {
        // Without its last byte the declared length runs past the data, so parsing must throw
        // rather than return a short object.
        Asn1Object.fromBytes(Arrays.copyOf(DER, DER.length - 1));
    }

    @Test
    public void pathNameEncodesAndParsesLikeAnOid() throws IOException {
        // The third arc is larger than a long can hold, so the encoder and parser need arbitrary
        // precision. The arcs 2.999 merge into one first subidentifier of 2*40+999 = 1079, which
        // takes two bytes.
        String id = "2.999.18446744073709551616.5";
        byte[] bc = new ASN1ObjectIdentifier(id).getEncoded();
        assertArrayEquals(bc, write(new PathName(id)));
        assertEquals(id, ((PathName) Asn1Object.fromBytes(bc)).getId());
        // The byte[] constructor takes the contents only; the OID's two header bytes (tag and
        // short length) are skipped.
        assertEquals(id, new PathName(Arrays.copyOfRange(bc, 2, bc.length)).getId());
        PathName sm2 = new PathName("1.2.156.10197.1.301");
        assertTrue(sm2.child("1").isChildOf(sm2));
        assertEquals("1.2.156.10197.1.301.1", sm2.child("1").getId());
        // The text shares sm2's prefix, but its last arc is 3010, not 301 followed by more arcs,
        // so the check must compare arcs rather than strings.
        assertFalse(new PathName("1.2.156.10197.1.3010").isChildOf(sm2));
        assertFalse(sm2.isChildOf(sm2));
    }

    @Test
    public void objectSourceAdapterLoadsTheSequence() throws IOException {
        byte[] contents = Arrays.copyOfRange(DER, 4, DER.length); // 30 82 LL LL
        // The adapter is given the contents without the header and must write the full sequence,
        // header included.
        assertArrayEquals(DER, write(new ObjectSourceAdapter(new Asn1StreamParser(contents))));
        // readObject returns the first element of the contents, the OID.
        assertEquals(Asn1Object.fromBytes(new ASN1ObjectIdentifier("1.2.156.10197.1.301").getEncoded()),
                new ObjectSourceAdapter(new Asn1StreamParser(contents)).readObject());
    }

    @Test
    public void keyAgreeRecipientIdBuildsWhatBouncyCastleBuilds() throws IOException {
        IssuerAndSerialNumber iasn = new IssuerAndSerialNumber(new X500Name("CN=Doctor"), BigInteger.valueOf(42));
        byte[] bc = new KeyAgreeRecipientIdentifier(iasn).getEncoded();
        // The issuerAndSerialNumber choice, which BouncyCastle writes untagged.
        assertArrayEquals(bc, new KeyAgreeRecipientId(iasn).getEncoded());
        assertEquals(iasn, KeyAgreeRecipientId.getInstance(ASN1Primitive.fromByteArray(bc)).getRecipientIdentifier());

        RecipientKeyIdentifier rki = new RecipientKeyIdentifier(new byte[] {1, 2, 3});
        bc = new KeyAgreeRecipientIdentifier(rki).getEncoded();
        // The rKeyId choice, which BouncyCastle writes under context tag 0. Reading it back fills
        // only the subject key id.
        assertArrayEquals(bc, new KeyAgreeRecipientId(rki).getEncoded());
        KeyAgreeRecipientId read = KeyAgreeRecipientId.getInstance(ASN1Primitive.fromByteArray(bc));
        assertEquals(rki, read.getSubjectKeyId());
        assertNull(read.getRecipientIdentifier());
    }

    @Test(expected = IllegalArgumentException.class)
    public void keyAgreeRecipientIdRefusesOtherTags() {
        // Context tag 1 is neither choice.
        KeyAgreeRecipientId.getInstance(new DERTaggedObject(false, 1, new DEROctetString(new byte[1])));
    }
}
