package com.github.lzyzsd.jsbridge;

/**
 * Part of the JsBridge stand-in (see BridgeWebView): answers the page's call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
