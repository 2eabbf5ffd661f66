package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import cn.org.bjca.signet.component.seal.activity.SignetSealApiActivity;

/** Hands the seal screen's image source (the present seal) to the page once it has loaded. */
public class SealWebViewClient extends WebViewClient {
    private final SignetSealApiActivity activity;

    public SealWebViewClient(SignetSealApiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript("showSeal(" + JSONObject.quote(SignetSealApiActivity.getImgSrc(activity)) + ")", null);
    }
}
