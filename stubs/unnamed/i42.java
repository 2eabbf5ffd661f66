package unnamed;

import java.util.HashMap;

/**
 * Stands in for the signing SDK (BJCA Signet): the result entity it hands back, broadcast as
 * "resultEntity" with action "cn.org.bjca.signet" or given to a listener: the code, its message,
 * the name of the callback it answers, and the payload (text or map).
 */
public class i42 extends c42 {
    private String errCode;
    private String errMsg;
    private String callback;
    private String tag;
    private String value;
    private HashMap<?, String> map;

    public void u(String code) {
        errCode = code;
    }

    public void m(String message) {
        errMsg = message;
    }

    public void a(String callback) {
        this.callback = callback;
    }

    public void n(String tag) {
        this.tag = tag;
    }

    public void s(String value) {
        this.value = value;
    }

    public void c(String value) {
        this.value = value;
    }

    public void a(HashMap<String, String> map) {
        this.map = map;
    }

    public void b(HashMap<zv1, String> map) {
        this.map = map;
    }

    public void c(HashMap<String, String> map) {
        this.map = map;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getCallback() {
        return callback;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    public HashMap<?, String> getMap() {
        return map;
    }
}
