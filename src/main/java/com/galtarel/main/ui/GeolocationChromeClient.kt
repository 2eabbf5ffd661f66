package com.galtarel.main.ui

import android.app.Activity
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.galtarel.main.R
import unnamed.BaseDialogBuilder

class GeolocationChromeClient(private val activity: Activity) : WebChromeClient() {
    /**
     * @param origin webview url源
     * @param callback 回调接口  参数1  源 ，参数2    是否允许地图定位 ，参数3是否记住地图定位服务选择
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        // The origin gets the location only when the user allows it, and only this once.
        BaseDialogBuilder.Builder(activity)
            .setMessage(activity.getString(R.string.main_geolocation_prompt, origin))
            .setCallback(object : BaseDialogBuilder.Callback {
                override fun onClick(isConfirm: Boolean) {
                    callback!!.invoke(origin, isConfirm, false)
                }
            })
            .show()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }
}
