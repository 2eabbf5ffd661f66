package unnamed;

/**
 * A failed request: the server's code and message, or code "-1" when no answer came.
 */
public class ApiException extends Exception {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
