package unnamed;

/**
 * Stands in for the signing SDK (BJCA Signet, a vendor AAR not to be had): its result of one
 * operation, a code ("0x00000000" is success) and a message.
 */
public class eu1 {
    private String code;
    private final String message;

    public eu1(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return code;
    }

    public void a(String code) {
        this.code = code;
    }

    public String b() {
        return message;
    }
}
