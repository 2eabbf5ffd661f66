package cn.org.bjca.signet.component.core.bean.results;

/** Stands in for the signing SDK (BJCA Signet): c() is the user's key state, "0" when it is on this device and usable. */
public class UserStateResult extends SignetBaseResult {
    private final String state;

    public UserStateResult(String errCode, String errMsg, String state) {
        super(errCode, errMsg);
        this.state = state;
    }

    public String c() {
        return state;
    }
}
