/*
 * Converts JCE Diffie-Hellman keys into Bouncy Castle lightweight key parameters, so keys typed by
 * the javax.crypto interfaces can be used with Bouncy Castle's low-level DH classes. Each of the
 * two static methods checks the key's interface type, then copies the key value and the group's
 * modulus, generator and private-value length. No state is kept between calls.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;

public class DhKeyConverter {
    /**
     * Copies Y, or X below, together with P, G and L from the key's parameters; the third DHParameters
     * argument is always null. Other key types throw InvalidKeyException.
     */
    public static AsymmetricKeyParameter toPublicParams(PublicKey key) throws InvalidKeyException
    {
        if (key instanceof DHPublicKey)
        {
            DHPublicKey k = (DHPublicKey)key;

            return new DHPublicKeyParameters(k.getY(), new DHParameters(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH public key.");
    }

    /**
     * Private-key counterpart of toPublicParams. A null key or any non-DH key fails the instanceof
     * test and throws InvalidKeyException, not NullPointerException.
     */
    public static AsymmetricKeyParameter toPrivateParams(PrivateKey key) throws InvalidKeyException
    {
        if (key instanceof DHPrivateKey)
        {
            DHPrivateKey k = (DHPrivateKey)key;

            return new DHPrivateKeyParameters(k.getX(), new DHParameters(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH private key.");
    }

}
