/*
 * Elliptic-curve helpers on the curve named prime256v1_sm2, whose curve, base point and order are
 * loaded once into static fields. MsspProvider is registered when the class loads. Random scalars
 * are drawn in the range 1 to order-1. Key and point conversion uses the JCA KeyFactory and
 * BouncyCastle types. Public-factor, point and signature-combining steps are delegated to
 * ClientSecureAlg, and semSign splits that library's joined output into three values.
 */
package unnamed;

import cn.org.bjca.mssp.clientalg.android.ClientSecureAlg;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

public class Sm2Utils {
    public static X9ECParameters curve = CurveRegistry.getByName("prime256v1_sm2");
    public static ECCurve domainParams = curve.getCurve();
    public static ECPoint basePoint = curve.getG();
    public static BigInteger order = curve.getN();

    static {
        // Runs on the class's first use, before any method here, including decodePublicKey, which
        // asks KeyFactory for a provider named MSSP.
        Security.addProvider(new MsspProvider());
    }

    /**
     * Rejection sampling: draws length*8 random bits until the value is nonzero and below the
     * curve order. For length 32 that is 256 bits per draw, and every draw at or above the order
     * is thrown away.
     */
    public static BigInteger randomBigInteger(int length) {
        BigInteger r = BigInteger.ZERO;
        do {
            r = new BigInteger(length * 8, new SecureRandom());
        } while (r.equals(BigInteger.ZERO) || r.compareTo(order) >= 0);
        return r;
    }

    public static byte[] clientPublicFactor(byte[] mem) {
        return ClientSecureAlg.calcClientSM2PublicFactor(mem);
    }

    public static byte [] randomKeyBytes() {
        BigInteger random = BigInteger.ZERO;
        do {
            random = new BigInteger(256, new SecureRandom());
        } while (random.equals(BigInteger.ZERO) || random.compareTo(order) >= 0);
        // Left-pads to exactly 32 bytes, so a small value such as 5 becomes 31 zero bytes followed
        // by 5.
        return BigIntegers.asUnsignedByteArray(32, random);
    }

    public static byte[] calcSignPoint(byte[] mem) {
        return ClientSecureAlg.calcPoint4Sign(mem);
    }

    public static byte[] calcFullPublicKey(byte[] mem, byte[] point) {
        return ClientSecureAlg.calcFullPublic(mem, point);
    }

    public static ECPoint decodePoint(byte[] bytes) throws Exception {
        return domainParams.decodePoint(bytes);
    }

    public static PublicKey decodePublicKey(byte[] encoded) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
        return KeyFactory.getInstance("EC", "MSSP").generatePublic(spec);
    }

    public static PublicKey toPublicKey(ECPoint point) throws Exception {
        // Builds the named-curve spec from the static curve fields so the point is read on this
        // curve. The KeyFactory here is the default EC one, with no provider name.
        ECNamedCurveParameterSpec spec = new ECNamedCurveParameterSpec("prime256v1_sm2",
                domainParams, basePoint, curve.getN());
        ECPublicKeySpec pubKeySpec = new ECPublicKeySpec(point, spec);
        KeyFactory keyFactory = null;
        keyFactory = KeyFactory.getInstance("EC");
        return keyFactory.generatePublic(pubKeySpec);
    }

    public static ECPoint getPublicPoint(PublicKey publicKey) throws Exception {
        // The cast assumes an EC public key, whose BouncyCastle parameters carry the point Q.
        return ((ECPublicKeyParameters) ECUtil.generatePublicKeyParameter(publicKey)).getQ();
    }

    public static byte[]  combineSignature(byte[] bytes, byte[] mem, byte[] mem2, byte[] mem3, byte[] point) {
        return ClientSecureAlg.combineSM2Sign(bytes, mem,  mem2,  mem3, point);
    }

    public static boolean verifySignature(PublicKey publicKey, byte[] message, byte[] signature) throws Exception {
        return Sm2Crypto.verify(publicKey, message, signature);
    }

    public static byte[] encryptWithPublicKey(PublicKey publicKey, byte[] message) throws Exception {
        return Sm2Crypto.encrypt(message, getPublicPoint(publicKey));
    }

    public static byte[] encryptSymmetric(byte[] rawkey, byte[] bytes) throws Exception {
        // rawkey must parse to a ParsedSequence, or this cast throws ClassCastException.
        ParsedSequence sequence = (ParsedSequence) Asn1Object.fromBytes(rawkey);
        IdentifierInfo identifier = new IdentifierInfo(sequence);
        return new EncryptedKeyInfo(identifier, new AlgorithmId(AlgorithmOids.KEY_WRAP),
                new OctetStringValue(bytes)).getEncoded();
    }

    public static byte[][] semSign(byte[] m1, byte[] m2, byte[] m3) throws Exception{
        // toByteArray is signed, so a 256-bit value with its top bit set comes out as 33 bytes
        // with a leading zero.
        byte[] k2 = randomBigInteger(32).toByteArray();
        byte[] k3 = randomBigInteger(32).toByteArray();
        byte[] s = ClientSecureAlg.semsign2(m1, m2,
                m3, k2, k3);
        // The result is read as three 33-byte fields at offsets 0, 33 and 66, so it must hold at
        // least 99 bytes. Each field becomes a positive BigInteger and is re-encoded. For example,
        // a field starting 00 00 12 shrinks to 31 bytes, while one starting 00 8F keeps 33.
        byte[] r1  = new byte[33];
        System.arraycopy(s, 0, r1, 0, 33);

        byte[] s1 = new byte[33];
        System.arraycopy(s, 33, s1, 0, 33);

        byte[] r2 = new byte[33];
        System.arraycopy(s, 66, r2, 0, 33);
        byte[][] rs = new byte[][] {new BigInteger(1, r1).toByteArray(),
        new BigInteger(1, s1).toByteArray(), new BigInteger(1, r2).toByteArray()};
        return rs;
    }

}
