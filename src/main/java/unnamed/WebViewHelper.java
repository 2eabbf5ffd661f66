package unnamed;

import android.webkit.WebView;

/** Readies a signing page's WebView: its script runs and keeps its storage. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }
}
