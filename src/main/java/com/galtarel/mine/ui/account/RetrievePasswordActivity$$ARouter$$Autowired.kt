/*
 * Fills RetrievePasswordActivity's hasPassword field from the launching intent's "hasPassword" int
 * extra when ARouter injection runs, keeping the field's current value when the extra is absent.
 */
package com.galtarel.mine.ui.account

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

class `RetrievePasswordActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if target is anything other than a RetrievePasswordActivity.
        val substitute = target as RetrievePasswordActivity
        substitute.hasPassword = substitute.intent.getIntExtra("hasPassword", substitute.hasPassword)
    }
}
