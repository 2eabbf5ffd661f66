package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import unnamed.au1;
import unnamed.ip1;

/**
 * Stands in for the signing SDK (BJCA Signet): gets the user (msspId) a key and certificate on
 * this device with the one-time code the app's server got for it, or finds back the one the
 * device already holds. Without a code the cloud refuses.
 */
public abstract class RegisterCallBack implements Runnable {
    private final Context context;
    private final String msspId;
    private final String authCode;

    public RegisterCallBack(Context context, String msspId, String authCode) {
        this.context = context;
        this.msspId = msspId;
        this.authCode = authCode;
    }

    public abstract void onRegisterResult(RegisterResult result);

    @Override
    public void run() {
        au1 result = ip1.run(ip1.STATE, context, msspId, null, null);
        if (TextUtils.isEmpty(authCode)) {
            result = new au1(ip1.FAIL, "异常 : 授权码为空", "");
        } else if (!ip1.OK.equals(result.a())) {
            result = ip1.run(ip1.REGISTER, context, msspId, null, null);
        }
        onRegisterResult(new RegisterResult(result.a(), result.b(), ip1.OK.equals(result.a()) ? msspId : ""));
    }
}
