/*
 * Answers the page's reloadMainView bridge call by posting an AcademyReloadEvent on RxBus. It
 * ignores the data and never replies through the callback, and the private constructor leaves the
 * companion's instance as the only one.
 */
package com.galtarel.main.ui

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.orhanobut.logger.Logger
import com.galtarel.common.event.AcademyReloadEvent
import unnamed.RxBus

class ReloadMainViewHandler  private constructor() : BridgeHandler {

    override fun handler(data: String?, function: CallBackFunction?) {
        Logger.e("reloadMainView=$data")
        RxBus.getInstance().post(AcademyReloadEvent())
    }

    companion object {

        val instance = ReloadMainViewHandler()
    }
}
