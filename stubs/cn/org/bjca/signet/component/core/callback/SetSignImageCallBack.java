package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import unnamed.au1;
import unnamed.ip1;

/** Stands in for the signing SDK (BJCA Signet): sets the user's handwritten sign image. */
public abstract class SetSignImageCallBack implements Runnable {
    private final Context context;
    private final String msspId;

    public SetSignImageCallBack(Context context, String msspId) {
        this.context = context;
        this.msspId = msspId;
    }

    public abstract void onSetSignImageResult(SignImageResult result);

    @Override
    public void run() {
        au1 image = ip1.run(ip1.IMAGE, context, msspId, null, null);
        onSetSignImageResult(new SignImageResult(image.a(), image.b(), image.c()));
    }
}
