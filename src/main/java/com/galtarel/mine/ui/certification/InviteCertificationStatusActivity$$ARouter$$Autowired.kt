/*
 * When inject is called with an InviteCertificationStatusActivity, copies its intent's
 * medicalAssistant string extra into the activity's field, using an empty string when the extra is
 * absent.
 */
package com.galtarel.mine.ui.certification

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

open class `InviteCertificationStatusActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type makes this cast throw ClassCastException.
        val substitute = target as InviteCertificationStatusActivity
        substitute.medicalAssistant = substitute.intent.getStringExtra("medicalAssistant") ?: ""
    }
}
