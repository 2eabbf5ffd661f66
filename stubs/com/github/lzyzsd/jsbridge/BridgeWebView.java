package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served): a WebView whose
 * page calls native handlers by name. The page's callHandler(name, data, callback) reaches
 * {@link #dispatch}, which runs the handler registered under that name (or the default handler)
 * on the main thread; a handler's answer goes back to the page's callback.
 */
public class BridgeWebView extends WebView {
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},id=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(n,d,cb){var k='cb'+(id++);cbs[k]=cb;"
            + "BridgeNative.send(n,typeof d==='string'?d:JSON.stringify(d),k);},"
            + "_onResponse:function(k,r){var cb=cbs[k];delete cbs[k];if(cb)cb(r);}};})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String handlerName, String data, String callbackId) {
                post(() -> dispatch(handlerName, data, callbackId));
            }
        }, "BridgeNative");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the page's call of handlerName with data; the answer goes to the page's callback. */
    public void dispatch(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(data, response -> evaluateJavascript("WebViewJavascriptBridge._onResponse("
                    + JSONObject.quote(String.valueOf(callbackId)) + "," + JSONObject.quote(String.valueOf(response)) + ")", null));
        }
    }
}
