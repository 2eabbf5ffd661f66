package unnamed;

import java.security.PublicKey;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 signature check and public-key encryption (GM/T 0003) on sm2p256v1, done by bouncycastle.
 */
public class Sm2Crypto {

    /**
     * Checks a DER SEQUENCE { r, s } signature over the message, with the default user id
     * "1234567812345678".
     */
    public static boolean verify(PublicKey publicKey, byte[] message, byte[] signature) throws Exception {
        SM2Signer signer = new SM2Signer();
        signer.init(false, ECUtil.generatePublicKeyParameter(publicKey));
        signer.update(message, 0, message.length);
        return signer.verifySignature(signature);
    }

    /**
     * Encrypts to the public point; the ciphertext is C1 || C3 || C2, the order GM/T 0003.4 gives.
     */
    public static byte[] encrypt(byte[] message, ECPoint point) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        ECDomainParameters domain = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(point, domain), new SecureRandom()));
        return engine.processBlock(message, 0, message.length);
    }
}
