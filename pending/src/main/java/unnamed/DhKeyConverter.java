package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

public class DhKeyConverter {
    /**
     * Copies Y, or X below, together with P, G and L from the key's parameters; the third cs0
     * argument is always null. Other key types throw InvalidKeyException.
     */
    public static wr0 toPublicParams(PublicKey key) throws InvalidKeyException
    {
        if (key instanceof DHPublicKey)
        {
            DHPublicKey k = (DHPublicKey)key;

            return new es0(k.getY(), new cs0(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH public key.");
    }

    public static wr0 toPrivateParams(PrivateKey key) throws InvalidKeyException
    {
        if (key instanceof DHPrivateKey)
        {
            DHPrivateKey k = (DHPrivateKey)key;

            return new ds0(k.getX(), new cs0(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH private key.");
    }

}
