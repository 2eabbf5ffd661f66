package unnamed;

import cn.org.bjca.signet.component.seal.activity.SignetSealApiActivity;

/** Loads the seal page (the handwriting pad, from the assets) into the seal screen's WebView. */
public class WebViewLoadTask implements Runnable {
    public static final String SEAL_PAGE = "file:///android_asset/seal/seal.html";

    private final SignetSealApiActivity activity;

    public WebViewLoadTask(SignetSealApiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SignetSealApiActivity.getWebView(activity).loadUrl(SEAL_PAGE);
    }
}
