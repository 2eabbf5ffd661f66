/*
 * Checks the project's crypto pieces against published vectors or BouncyCastle: SM3, a digesting
 * input stream, the Sm2KdfCipher KDF against ECDHKEKGenerator, DH key conversion, an AEAD TLS
 * record cipher and NTRU signing key packet encoding. The sm3 helper hashes a whole array in one
 * call. recordCipher builds either end of a connection from identical fixed secrets, so a record
 * sealed by the client end opens on the server end.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.agreement.kdf.DHKDFParameters;
import org.bouncycastle.crypto.agreement.kdf.ECDHKEKGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.jcajce.provider.asymmetric.util.DHUtil;
import org.bouncycastle.pqc.legacy.crypto.ntru.NTRUSigningKeyGenerationParameters;
import org.bouncycastle.pqc.legacy.crypto.ntru.NTRUSigningKeyPairGenerator;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/** Digests, KDF, DH keys, AEAD records and NTRU key encoding, against vectors or bouncycastle. */
public class CryptoTest {

    /**
     * One update over the whole input, then doFinal into 32 bytes, SM3's digest size.
     */
    private static byte[] sm3(byte[] in) {
        SM3Digest d = new SM3Digest();
        d.update(in, 0, in.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    @Test
    public void sm3GivesTheStandardVectors() {
        // GM/T 0004-2012 appendix A
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Hex.toHexString(sm3("abc".getBytes())));
        // 64 bytes, exactly one block, the second standard vector.
        byte[] abcd = "abcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcd".getBytes();
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732", Hex.toHexString(sm3(abcd)));
        // 57 bytes leave no room for the length in the last block
        byte[] bc = new byte[32];
        // No published vector covers this length, so BouncyCastle's SM3 supplies the expected
        // value: 57 + 1 padding byte + 8 length bytes = 66, more than one 64-byte block.
        org.bouncycastle.crypto.digests.SM3Digest ref = new org.bouncycastle.crypto.digests.SM3Digest();
        ref.update(abcd, 0, 57);
        ref.doFinal(bc, 0);
        assertArrayEquals(bc, sm3(java.util.Arrays.copyOf(abcd, 57)));
    }

    @Test
    public void digestingInputStreamDigestsEveryByteRead() throws IOException {
        byte[] data = new byte[1000];
        new SecureRandom().nextBytes(data);
        DigestingInputStream in = new DigestingInputStream(new ByteArrayInputStream(data), new SHA256Digest());
        byte[] buf = new byte[300];
        int r;
        // Alternates single-byte reads with reads into buf at offset 10. Each round takes up to
        // 291 bytes, so 1000 bytes take three full rounds plus 127 more before read() returns -1.
        // The digest matches only if both read paths feed it exactly the bytes returned.
        do {
            r = in.read();
        } while (r >= 0 && in.read(buf, 10, 290) >= 0);
        byte[] got = new byte[32], want = new byte[32];
        in.getDigest().doFinal(got, 0);
        SHA256Digest ref = new SHA256Digest();
        ref.update(data, 0, data.length);
        ref.doFinal(want, 0);
        assertArrayEquals(want, got);
    }

    @Test
    public void sm2KdfDerivesWhatBouncyCastleDerives() {
        // An algorithm OID, a 128-bit key size and extra info bytes, fed unchanged to both
        // generators.
        DHKDFParameters params = new DHKDFParameters(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.5"), 128, Hex.decode("0a0b0c0d0e0f"));
        Sm2KdfCipher kdf = new Sm2KdfCipher(new SHA256Digest());
        ECDHKEKGenerator ref = new ECDHKEKGenerator(new SHA256Digest());
        kdf.init(params);
        ref.init(params);
        byte[] got = new byte[16], want = new byte[16];
        // 16 bytes, matching the 128-bit key size in the parameters.
        kdf.generateBytes(got, 0, 16);
        ref.generateBytes(want, 0, 16);
        assertArrayEquals(want, got);
    }

    @Test
    public void dhKeyConverterBuildsWhatBouncyCastleBuilds() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("DH");
        g.initialize(2048);
        KeyPair kp = g.generateKeyPair();
        // BouncyCastle's DH parameter classes compare by value, so the converter must reproduce
        // every field.
        assertEquals(DHUtil.generatePublicKeyParameter(kp.getPublic()), DhKeyConverter.toPublicParams(kp.getPublic()));
        assertEquals(DHUtil.generatePrivateKeyParameter(kp.getPrivate()), DhKeyConverter.toPrivateParams(kp.getPrivate()));
    }

    private static AeadRecordCipher recordCipher(boolean server, int version) throws IOException {
        byte[] master = new byte[48], clientRandom = new byte[32], serverRandom = new byte[32];
        // Fixed, distinct secrets; both ends derive their keys from these same inputs.
        for (int i = 0; i < 48; i++) master[i] = (byte) i;
        clientRandom[0] = 1;
        serverRandom[0] = 2;
        return new AeadRecordCipher(new ConnectionContext(server, version, master, clientRandom, serverRandom),
                GCMBlockCipher.newInstance(AESEngine.newInstance()), GCMBlockCipher.newInstance(AESEngine.newInstance()), 16, 16);
    }

    @Test
    public void aeadRecordsDecryptOnThePeerAndTamperingIsABadRecordMac() throws IOException {
        byte[] text = "application data".getBytes(StandardCharsets.UTF_8);
        // Version 0x0303 is TLS 1.2, and content type 23 is application data. The sealed record
        // carries an 8-byte explicit nonce and a 16-byte GCM tag: 8 + 16 + 16 = 40 bytes.
        byte[] record = recordCipher(false, 0x0303).encodePlaintext(5, (short) 23, text, 0, text.length);
        assertEquals(8 + text.length + 16, record.length);
        AeadRecordCipher server = recordCipher(true, 0x0303);
        assertArrayEquals(text, server.decodeCiphertext(5, (short) 23, record, 0, record.length));
        // Flips one bit past the 8-byte nonce, so the tag check fails.
        record[10] ^= 1;
        try {
            server.decodeCiphertext(5, (short) 23, record, 0, record.length);
            fail();
        } catch (FatalAlertException e) {
            // TLS alert 20 is bad_record_mac.
            assertEquals(20, e.alertDescription);
        }
    }

    @Test
    public void aeadRecordCipherRefusesVersionsBeforeTls12() throws IOException {
        try {
            // 0x0302 is TLS 1.1; construction itself must fail, with TLS alert 80, internal_error.
            recordCipher(false, 0x0302);
            fail();
        } catch (FatalAlertException e) {
            assertEquals(80, e.alertDescription);
        }
    }

    @Test
    public void packetStreamReadsAndWritesBackAnNtruSigningKey() throws IOException {
        // Cloned so changing the basis type leaves the shared TEST157 constant untouched.
        NTRUSigningKeyGenerationParameters standard = NTRUSigningKeyGenerationParameters.TEST157.clone();
        standard.basisType = NTRUSigningKeyGenerationParameters.BASIS_TYPE_STANDARD;
        for (NTRUSigningKeyGenerationParameters params : new NTRUSigningKeyGenerationParameters[] {
                standard, NTRUSigningKeyGenerationParameters.TEST157_PROD}) {
            NTRUSigningKeyPairGenerator gen = new NTRUSigningKeyPairGenerator();
            gen.init(params);
            byte[] key = ((org.bouncycastle.pqc.legacy.crypto.ntru.NTRUSigningPrivateKeyParameters) gen.generateKeyPair().getPrivate()).getEncoded();
            PacketStream stream = new PacketStream(key, params);
            // Serializing must give back exactly BouncyCastle's bytes, and a reparse must compare
            // equal.
            assertArrayEquals(key, stream.serialize());
            assertEquals(stream, new PacketStream(stream.serialize(), params));
        }
    }
}
