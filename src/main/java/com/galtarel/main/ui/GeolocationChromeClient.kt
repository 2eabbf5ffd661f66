package com.galtarel.main.ui

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

class GeolocationChromeClient : WebChromeClient() {
    /**
     * @param origin webview url源
     * @param callback 回调接口  参数1  源 ，参数2    是否允许地图定位 ，参数3是否记住地图定位服务选择
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        callback!!.invoke(origin, true, false)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }
}
