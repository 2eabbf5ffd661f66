package unnamed;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

/**
 * Named curves by the names the SM2 code uses: "prime256v1_sm2" is sm2p256v1 (GM/T 0003.5).
 */
public class CurveRegistry {

    public static X9ECParameters getByName(String name) {
        return GMNamedCurves.getByName("prime256v1_sm2".equals(name) ? "sm2p256v1" : name);
    }
}
