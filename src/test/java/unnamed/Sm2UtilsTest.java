/*
 * Checks two-party SM2 key, signature and encryption helpers in Sm2Utils against BouncyCastle. Two
 * random private shares, d1 and d2, must give one joint public key whichever share is applied to
 * the other's public factor. A signature built from semSign parts and finished by combineSignature
 * must verify under that key, and data encrypted under it must open with the private key derived
 * from both shares. Two more tests check X.509 public key decoding and the DER encoding of a KEK
 * recipient info.
 */
package unnamed;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cms.KEKIdentifier;
import org.bouncycastle.asn1.cms.KEKRecipientInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.Test;

/** SM2 co-signing through the signing SDK stand-in, checked by bouncycastle's SM2. */
public class Sm2UtilsTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets fresh shares.
     */
    private final byte[] d1 = Sm2Utils.randomKeyBytes();
    private final byte[] d2 = Sm2Utils.randomKeyBytes();
    private final byte[] message = "prescription 42".getBytes(StandardCharsets.UTF_8);

    /** e = SM3(Z || M), Z over the default user id "1234567812345678" (GM/T 0003.2). */
    private static byte[] digest(ECPoint p, byte[] message) {
        // The two leading bytes give the user id's length in bits, big-endian: 16 bytes times 8 is
        // 128, written as 0 then 128.
        SM3Digest d = new SM3Digest();
        d.update((byte) 0);
        d.update((byte) 128);
        d.update("1234567812345678".getBytes(), 0, 16);
        for (ECFieldElement f : new ECFieldElement[] {Sm2Utils.domainParams.getA(), Sm2Utils.domainParams.getB(),
                Sm2Utils.basePoint.getAffineXCoord(), Sm2Utils.basePoint.getAffineYCoord(), p.getAffineXCoord(), p.getAffineYCoord()}) {
            // Each field element goes in as exactly 32 bytes, the width of the 256-bit curve's
            // coordinates.
            d.update(f.getEncoded(), 0, 32);
        }
        byte[] z = new byte[32];
        // doFinal resets the digest, so the same instance can then hash Z followed by the message.
        d.doFinal(z, 0);
        d.update(z, 0, 32);
        d.update(message, 0, message.length);
        byte[] e = new byte[32];
        d.doFinal(e, 0);
        return e;
    }

    @Test
    public void coSignatureVerifiesUnderTheJointPublicKey() throws Exception {
        // Applying d2 to d1's factor and d1 to d2's factor must give the same bytes; the joint key
        // depends on this symmetry.
        byte[] p = Sm2Utils.calcFullPublicKey(d2, Sm2Utils.clientPublicFactor(d1));
        assertArrayEquals(p, Sm2Utils.calcFullPublicKey(d1, Sm2Utils.clientPublicFactor(d2)));
        PublicKey publicKey = Sm2Utils.toPublicKey(Sm2Utils.decodePoint(p));

        byte[] k1 = Sm2Utils.randomKeyBytes();
        // k1 is a fresh random value, and only its point reaches semSign. semSign also gets d2 and
        // the digest bound to the joint key, and its three parts are finished with d1 and k1.
        byte[][] parts = Sm2Utils.semSign(d2, Sm2Utils.calcSignPoint(k1), digest(Sm2Utils.decodePoint(p), message));
        byte[] signature = Sm2Utils.combineSignature(d1, parts[0], parts[1], parts[2], k1);

        assertTrue(Sm2Utils.verifySignature(publicKey, message, signature));
        // A message differing in one character must fail verification.
        assertFalse(Sm2Utils.verifySignature(publicKey, "prescription 43".getBytes(StandardCharsets.UTF_8), signature));
    }

    @Test
    public void encryptionOpensWithTheJointPrivateKey() throws Exception {
        BigInteger n = Sm2Utils.order;
        // The joint private key is (d1·d2)⁻¹ − 1 mod n. With toy values n = 7, d1 = 2 and d2 = 3:
        // 6⁻¹ mod 7 is 6, and 6 − 1 gives 5.
        BigInteger d = new BigInteger(1, d1).multiply(new BigInteger(1, d2)).modInverse(n).subtract(BigInteger.ONE).mod(n);
        PublicKey publicKey = Sm2Utils.toPublicKey(Sm2Utils.decodePoint(Sm2Utils.calcFullPublicKey(d2, Sm2Utils.clientPublicFactor(d1))));
        byte[] sealed = Sm2Utils.encryptWithPublicKey(publicKey, message);
        // The engine's C1C3C2 layout must match the ciphertext that encryptWithPublicKey produces,
        // or decryption fails.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(d, new ECDomainParameters(Sm2Utils.curve)));
        assertArrayEquals(message, engine.processBlock(sealed, 0, sealed.length));
    }

    @Test
    public void decodesAnX509Sm2Key() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        ECPublicKey key = (ECPublicKey) g.generateKeyPair().getPublic();
        // The X.509 encoding goes through decodePublicKey, and getPublicPoint must return
        // BouncyCastle's own Q.
        assertEquals(key.getQ(), Sm2Utils.getPublicPoint(Sm2Utils.decodePublicKey(key.getEncoded())));
    }

    @Test
    public void encryptSymmetricBuildsAKekRecipientInfo() throws Exception {
        // encryptSymmetric, given the encoded identifier and the wrapped bytes, must produce
        // exactly BouncyCastle's DER of a KEKRecipientInfo with this algorithm identifier.
        KEKIdentifier kekId = new KEKIdentifier(new byte[] {1, 2, 3}, null, null);
        byte[] wrapped = new byte[24];
        KEKRecipientInfo bc = new KEKRecipientInfo(kekId,
                new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.104")), new DEROctetString(wrapped));
        assertArrayEquals(bc.getEncoded(), Sm2Utils.encryptSymmetric(kekId.getEncoded(), wrapped));
    }
}
