package cn.org.bjca.signet.component.core.bean.results;

/** Stands in for the signing SDK (BJCA Signet): c() is the sign image (a PNG in Base64), empty when it could not be set. */
public class SignImageResult extends SignetBaseResult {
    private final String signImage;

    public SignImageResult(String errCode, String errMsg, String signImage) {
        super(errCode, errMsg);
        this.signImage = signImage;
    }

    public String c() {
        return signImage;
    }
}
