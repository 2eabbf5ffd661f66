package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import unnamed.au1;
import unnamed.ip1;

/** Stands in for the signing SDK (BJCA Signet): is the user's key on this device and usable. */
public abstract class CheckStateCallBack implements Runnable {
    private final Context context;
    private final String msspId;

    public CheckStateCallBack(Context context, String msspId) {
        this.context = context;
        this.msspId = msspId;
    }

    public abstract void onCheckKeyStateResult(UserStateResult result);

    @Override
    public void run() {
        au1 state = ip1.run(ip1.STATE, context, msspId, null, null);
        onCheckKeyStateResult(new UserStateResult(state.a(), state.b(), state.c()));
    }
}
