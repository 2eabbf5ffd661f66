package cn.org.bjca.signet.component.core.bean.results;

/** Stands in for the signing SDK (BJCA Signet): c() is the user registered, empty when registering failed. */
public class RegisterResult extends SignetBaseResult {
    private final String msspId;

    public RegisterResult(String errCode, String errMsg, String msspId) {
        super(errCode, errMsg);
        this.msspId = msspId;
    }

    public String c() {
        return msspId;
    }
}
