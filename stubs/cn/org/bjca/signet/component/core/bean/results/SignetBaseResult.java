package cn.org.bjca.signet.component.core.bean.results;

/** Stands in for the signing SDK (BJCA Signet): a result's code ("0x00000000" is success) and message. */
public class SignetBaseResult {
    private final String errCode;
    private final String errMsg;

    public SignetBaseResult(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
