/*
 * Fills CertificationStatusActivity's status from the intent extra "status" and also looks up
 * ARouter's SerializationService. When the extra is absent, the field keeps its current value,
 * which is 0 by default. Passing any other object type makes the cast throw.
 */
package com.galtarel.mine.ui.certification

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

class `CertificationStatusActivity$$ARouter$$Autowired`: ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CertificationStatusActivity
        substitute.status = substitute.intent.getIntExtra("status", substitute.status)
    }
}
