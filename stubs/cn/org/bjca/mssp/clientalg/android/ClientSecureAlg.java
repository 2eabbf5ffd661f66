package cn.org.bjca.mssp.clientalg.android;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * Stand-in for ClientSecureAlg of the BJCA MSSP signing SDK (cn.org.bjca.mssp.clientalg.android),
 * which is not to be had: the two-party SM2 co-signing the app calls, on sm2p256v1, with
 * bouncycastle. The client keeps d1, the server d2; the key pair is d = (d1 * d2)^-1 - 1,
 * P = d * G, and neither side ever holds d.
 * <ul>
 * <li>client factor P1 = d1^-1 * G; full public key P = d2^-1 * P1 - G (or d1^-1 * P2 - G);</li>
 * <li>client sign point Q1 = k1 * G;</li>
 * <li>server part: k2 * G + k3 * Q1 = (x1, y1), r = e + x1, s2 = d2 * k3, s3 = d2 * (r + k2);</li>
 * <li>client combines s = d1 * k1 * s2 + d1 * s3 - r, an ordinary SM2 signature (r, s).</li>
 * </ul>
 * Scalars are unsigned big-endian bytes, points uncompressed (04 || x || y), all mod n.
 */
public class ClientSecureAlg {
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final BigInteger N = SM2.getN();

    /** P1 = d1^-1 * G. */
    public static byte[] calcClientSM2PublicFactor(byte[] d1) {
        return SM2.getG().multiply(scalar(d1).modInverse(N)).getEncoded(false);
    }

    /** Q1 = k1 * G. */
    public static byte[] calcPoint4Sign(byte[] k1) {
        return SM2.getG().multiply(scalar(k1)).getEncoded(false);
    }

    /** P = own^-1 * (the other side's factor) - G. */
    public static byte[] calcFullPublic(byte[] ownSecret, byte[] otherFactor) {
        ECPoint factor = SM2.getCurve().decodePoint(otherFactor);
        return factor.multiply(scalar(ownSecret).modInverse(N)).subtract(SM2.getG()).normalize().getEncoded(false);
    }

    /**
     * The server's part for digest e = SM3(Z || M): r, s2 and s3, each as 33 bytes, one after another.
     */
    public static byte[] semsign2(byte[] d2, byte[] q1, byte[] e, byte[] k2, byte[] k3) {
        BigInteger d = scalar(d2);
        ECPoint point = SM2.getG().multiply(scalar(k2)).add(SM2.getCurve().decodePoint(q1).multiply(scalar(k3))).normalize();
        BigInteger r = new BigInteger(1, e).add(point.getAffineXCoord().toBigInteger()).mod(N);
        BigInteger s2 = d.multiply(scalar(k3)).mod(N);
        BigInteger s3 = d.multiply(r.add(scalar(k2))).mod(N);
        byte[] out = new byte[99];
        BigIntegers.asUnsignedByteArray(r, out, 0, 33);
        BigIntegers.asUnsignedByteArray(s2, out, 33, 33);
        BigIntegers.asUnsignedByteArray(s3, out, 66, 33);
        return out;
    }

    /** s = d1 * k1 * s2 + d1 * s3 - r; the signature as DER SEQUENCE { r, s }. */
    public static byte[] combineSM2Sign(byte[] d1, byte[] r, byte[] s2, byte[] s3, byte[] k1) {
        BigInteger d = scalar(d1);
        BigInteger rr = scalar(r);
        BigInteger s = d.multiply(scalar(k1)).multiply(scalar(s2)).add(d.multiply(scalar(s3))).subtract(rr).mod(N);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(rr));
        v.add(new ASN1Integer(s));
        try {
            return new DERSequence(v).getEncoded();
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static BigInteger scalar(byte[] bytes) {
        return new BigInteger(1, bytes);
    }
}
