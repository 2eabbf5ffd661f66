package unnamed;

import java.util.HashMap;

/**
 * Stands in for the signing SDK (BJCA Signet): a result with a text payload (a signature, a sign
 * image, a certificate, an id), or a map for the operations that list.
 */
public class du1 extends eu1 {
    private final String value;
    public HashMap<String, String> map;

    public du1(String code, String message, String value) {
        super(code, message);
        this.value = value;
    }

    public String c() {
        return value;
    }
}
