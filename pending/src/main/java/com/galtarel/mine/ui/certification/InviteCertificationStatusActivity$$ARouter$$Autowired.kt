package com.galtarel.mine.ui.certification

import unnamed.ARouter
import unnamed.ISyringe
import unnamed.SerializationService

open class `InviteCertificationStatusActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InviteCertificationStatusActivity
        // A missing extra becomes "", so the non-null field is never assigned null.
        substitute.medicalAssistant = substitute.intent.getStringExtra("medicalAssistant") ?: ""
    }
}
