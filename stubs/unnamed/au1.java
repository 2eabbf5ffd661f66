package unnamed;

/** Stands in for the signing SDK (BJCA Signet): the answer to one queued task. */
public class au1 extends du1 {
    public au1(String code, String message, String value) {
        super(code, message, value);
    }
}
