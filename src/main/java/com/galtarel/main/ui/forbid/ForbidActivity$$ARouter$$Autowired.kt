/*
 * Fills ForbidActivity's message field from the launching intent's "message" extra, after first
 * fetching a SerializationService from ARouter.
 */
package com.galtarel.main.ui.forbid

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

class `ForbidActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        // The cast throws unless inject receives a ForbidActivity.
        val substitute = `object` as ForbidActivity
        substitute.message = substitute.intent.getStringExtra("message")
    }
}
