package com.galtarel.main.ui

import unnamed.SerializationService
import unnamed.ISyringe
import unnamed.ARouter

class `ProtocolActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProtocolActivity
        substitute.protocolTypeInt =
            substitute.getIntent().getIntExtra("protocolTypeInt", substitute.protocolTypeInt)
        substitute.commonUrl =
            substitute.getIntent().getStringExtra("commonUrl") ?: ""
        substitute.commonTitle =
            substitute.getIntent().getStringExtra("commonTitle") ?: ""
    }
}
