package unnamed;

/**
 * Told what was signed: a signed job's id and its signature. A signing page's SignResult comes in
 * through onResult, which hands on a successful one's image as the signature.
 */
public interface SignResultCallback {
    void onSigned(String signId, String signature);

    default void onResult(SignResult result) {
        if ("0x00000000".equals(result.getCode())) {
            onSigned(null, result.getSignImage());
        }
    }
}
