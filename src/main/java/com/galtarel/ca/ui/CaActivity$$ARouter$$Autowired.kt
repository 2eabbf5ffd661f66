/*
 * Injects routed extras into a CaActivity. inject first fetches ARouter's serialization service,
 * then copies the "reissueType" int extra onto the activity.
 */
package com.galtarel.ca.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector through its class name.
class `CaActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )


        // A target that is not a CaActivity throws ClassCastException here.
        val substitute = target as CaActivity


        // Passing the field's current value as the default keeps it unchanged when the extra is
        // absent.
        substitute.reissueType = substitute.intent.getIntExtra("reissueType", substitute.reissueType)

    }
}
