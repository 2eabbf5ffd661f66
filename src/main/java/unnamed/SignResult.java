package unnamed;

/** A signing page's answer: the result code ("0x00000000" is success), its message and the sign image. */
public class SignResult {
    private String code;
    private String message;
    private String signImage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignImage() {
        return signImage;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }
}
