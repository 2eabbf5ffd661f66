package com.galtarel.ca.ui

import unnamed.SerializationService
import unnamed.ISyringe
import unnamed.ARouter

// ARouter finds this injector through its class name.
class `CaActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )


        // Throws ClassCastException if the target is not a CaActivity.
        val substitute = target as CaActivity


        // Keeps the current field value when the extra is missing.
        substitute.reissueType = substitute.intent.getIntExtra("reissueType", substitute.reissueType)

    }
}
