/*
 * Fills the activity's caService field with the ARouter provider registered at /caservice/Ca;
 * inject casts its target to PracticeCertificationListActivity, so a null or any other target type
 * makes the cast throw.
 */
package com.galtarel.mine.ui.certification

import com.galtarel.common.service.CaService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

class `PracticeCertificationListActivity$$ARouter$$Autowired` : ISyringe{

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // Looked up before the cast on each inject call, although inject itself never reads it
        // afterwards.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PracticeCertificationListActivity
        substitute.caService = ARouter.getInstance()
                .build("/caservice/Ca")
                .navigation() as CaService?

    }
}
