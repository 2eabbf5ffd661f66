/*
 * A plain mutable holder for one scan outcome; the fields are public, so callers may read them
 * directly or through the getters and setters.
 */
package unnamed;

/** 扫码结果：code、message，扫到时还有二维码内容 */
public class ResultInfo {
    public String code;
    public String message;
    public String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
