package com.github.lzyzsd.jsbridge;

/**
 * Part of the JsBridge stand-in (com.github.lzyzsd:jsbridge, not served; see BridgeWebView): a
 * native handler the page calls by name.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
