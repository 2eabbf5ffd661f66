package unnamed;

import java.security.Provider;

/**
 * The JCA provider "MSSP" the SM2 code asks for by name: bouncycastle's EC key factory, which
 * knows the SM2 curve.
 */
public class MsspProvider extends Provider {

    public MsspProvider() {
        super("MSSP", 1.0, "EC keys on the SM2 curve");
        put("KeyFactory.EC", "org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi$EC");
    }
}
