package cn.org.bjca.signet.component.seal.overlay;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.signet.component.core.widget.WebContainer;

/** The seal screen's content: a web container for the request code the screen was started with. */
public class SealLayout extends WebContainer {

    public SealLayout(Context context) {
        super(context, ((Activity) context).getIntent().getIntExtra("BUNDLE_REQ_CODE", 0));
    }
}
