package unnamed;

/**
 * Algorithm identifiers the SM2 code names.
 */
public class AlgorithmOids {
    /**
     * SM4 (GM/T 0006), the block cipher keys are wrapped with.
     */
    public static final PathName KEY_WRAP = new PathName("1.2.156.10197.1.104");
}
