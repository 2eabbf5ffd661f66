package com.galtarel.chat.ui.activity.chat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.chat.entity.response.ConsultationDTO

// ARouter finds this injector through its class name.
class `ChatActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChatActivity
        // "chatInfo" comes as JSON (withObject); a missing extra leaves the field as it is.
        substitute.intent.getStringExtra("chatInfo")?.let {
            substitute.chatInfo = serializationService!!.parseObject(it, ConsultationDTO::class.java)
        }
    }
}
