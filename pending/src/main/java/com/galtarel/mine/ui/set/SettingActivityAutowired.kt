package com.galtarel.mine.ui.set

import com.galtarel.common.service.ChatManagerService
import unnamed.ARouter
import unnamed.ISyringe
import unnamed.SerializationService

class SettingActivityAutowired : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    /**
     * The target must be a SettingActivity or the cast throws ClassCastException; the chat service
     * may come back null.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as SettingActivity).chatManagerService =
            ARouter.getInstance().build("/chatservice/ChatManager").navigation() as ChatManagerService?
    }
}
