package com.github.lzyzsd.jsbridge;

/**
 * Part of the JsBridge stand-in (see BridgeWebView): answers a call no handler is registered for.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
