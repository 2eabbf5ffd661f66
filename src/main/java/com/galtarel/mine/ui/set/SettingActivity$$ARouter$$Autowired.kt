/*
 * Injects SettingActivity's chat manager: each inject call first fetches the router's
 * serialization service, then looks up the chat manager by route path and assigns it to the
 * target.
 */
package com.galtarel.mine.ui.set

import com.galtarel.common.service.ChatManagerService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

class `SettingActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    /**
     * The target must be a SettingActivity, or the cast throws ClassCastException.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as SettingActivity).chatManagerService =
            ARouter.getInstance().build("/chatservice/ChatManager").navigation() as ChatManagerService?
    }
}
